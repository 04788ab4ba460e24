package com.oblatia.framework.context;

/** The application context under this name: see com.oblatia.framework.app.AppContextHolder. */
public class AppContext extends com.oblatia.framework.app.AppContextHolder {
    private static final AppContext sInstance = new AppContext();

    public static AppContext getInstance() {
        return sInstance;
    }
}
