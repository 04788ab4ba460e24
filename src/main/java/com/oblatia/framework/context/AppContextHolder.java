package com.oblatia.framework.context;

/** The application context holder under this package's name: see com.oblatia.framework.app.AppContextHolder. */
public class AppContextHolder extends com.oblatia.framework.app.AppContextHolder {
    private static final AppContextHolder sInstance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return sInstance;
    }
}
