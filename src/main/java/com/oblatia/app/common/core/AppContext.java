package com.oblatia.app.common.core;

import android.content.Context;

/** The application context, as the framework's AppContextHolder holds it. */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() { return INSTANCE; }

    public Context getContext() { return com.oblatia.framework.app.AppContextHolder.getContext(); }
}
