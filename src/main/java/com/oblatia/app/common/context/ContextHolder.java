package com.oblatia.app.common.context;

import android.content.Context;

/** The application context, as the framework's AppContextHolder holds it. */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() { return INSTANCE; }

    public Context getContext() { return com.oblatia.framework.app.AppContextHolder.getContext(); }
}
