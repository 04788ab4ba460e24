package com.oblatia.framework.app;

/** The application context under this name: see AppContextHolder. */
public class AppContext extends AppContextHolder {
}
