package com.oblatia.app.common.support;

import android.content.Context;

/** The application context, as the framework's AppContextHolder holds it. */
public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    public static ContextProvider getInstance() { return INSTANCE; }

    public Context getContext() { return com.oblatia.framework.app.AppContextHolder.getContext(); }
}
