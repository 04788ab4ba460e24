package com.oblatia.framework.common;

/** The application context holder under this package's name: see com.oblatia.framework.app.AppContextHolder. */
public class AppContextHolder extends com.oblatia.framework.app.AppContextHolder {
}
