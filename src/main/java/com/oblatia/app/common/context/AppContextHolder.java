package com.oblatia.app.common.context;

import android.content.Context;

/** The application context, as the framework's AppContextHolder holds it. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() { return INSTANCE; }

    public Context getContext() { return com.oblatia.framework.app.AppContextHolder.getContext(); }
}
