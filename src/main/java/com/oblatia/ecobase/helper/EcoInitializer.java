package com.oblatia.ecobase.helper;

import android.content.Context;

import com.oblatia.ecobase.manager.life.AppLifeManger;

/** Starts the mall at application start: the application context and the activity life tracking. */
public class EcoInitializer {
    private static Context sContext;

    public static synchronized void init(Context context) {
        if (sContext != null || context == null) return;
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppLifeManger.get();
    }

    public static boolean isInited() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }
}
