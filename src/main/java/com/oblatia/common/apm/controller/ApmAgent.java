package com.oblatia.common.apm.controller;

import android.content.Context;

/** Holds the application context that the APM parts work with. */
public class ApmAgent {
    private static volatile Context context;
    /** Whether clients add the APM's network hooks; off until the APM is switched on. */
    public static volatile boolean switchOn;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
