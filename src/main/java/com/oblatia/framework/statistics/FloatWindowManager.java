package com.oblatia.framework.statistics;

import android.content.Context;

import java.util.Map;

/** GA events under this name: see GaController. */
public class FloatWindowManager {
    private final Context context;

    private FloatWindowManager(Context context) {
        this.context = context;
    }

    public static FloatWindowManager getInstance(Context context) {
        return new FloatWindowManager(context);
    }

    public void onEvent(String path, Map<String, ?> params) {
        GaController.getInstance(context).onEvent(path, params);
    }
}
