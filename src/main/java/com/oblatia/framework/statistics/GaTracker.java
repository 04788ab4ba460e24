package com.oblatia.framework.statistics;

import android.content.Context;

import java.util.Map;

/** GA events under the name some callers use: hands them to GaController. */
public class GaTracker {
    private static final GaTracker INSTANCE = new GaTracker();
    private Context context;

    public static GaTracker getInstance(Context context) {
        if (context != null) INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void onEvent(String path, Map<String, ?> params) {
        GaController.getInstance(context).onEvent(path, params);
    }
}
