package com.velmefen.seeyou.ui.qtx;

import android.content.Context;

/** The QTX module's entry: the application hands it the app context when it starts. */
public final class QTXInterface {
    private static Context context;

    private QTXInterface() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }
}
