package com.oblatia.app.common.manager;

import android.content.Context;

/** The application context, as the framework's AppContextHolder holds it. */
public class AppContextManager {
    private static final AppContextManager INSTANCE = new AppContextManager();

    public static AppContextManager getInstance() { return INSTANCE; }

    public Context getContext() { return com.oblatia.framework.app.AppContextHolder.getContext(); }
}
