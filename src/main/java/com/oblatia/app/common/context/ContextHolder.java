package com.oblatia.app.common.context;

import android.content.Context;

/** The application context, as the framework's AppContextHolder holds it. */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() { return INSTANCE; }

    private Context context;

    /** A page (such as a react one) may put its context here; until then it is the application's. */
    public void setContext(Context context) { this.context = context; }

    public Context getContext() { return context != null ? context : com.oblatia.framework.app.AppContextHolder.getContext(); }
}
