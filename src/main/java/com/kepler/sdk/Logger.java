package com.kepler.sdk;

import android.util.Log;

/**
 * The SDK's error log, written through android.util.Log.
 */
public class Logger {
    private static final String TAG = "kepler";

    public static void logError(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void logError(Throwable e, String msg) {
        Log.e(TAG, msg, e);
    }
}
