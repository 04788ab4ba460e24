package com.oblatia.framework.share.sdk.log;

import android.util.Log;

/** Logcat output of the share SDK under one tag. */
public class ShareLogger {
    public static final String TAG = "QuavolixShare";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }
}
