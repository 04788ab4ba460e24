package com.taltarex.notchfit.util;

import android.util.Log;

/**
 * The notch library's log: its utils report what failed through it.
 */
public final class ConfigStore {

    private static final String TAG = "NotchFit";

    public static void log(String msg) {
        Log.e(TAG, msg);
    }
}
