package com.qiyukf.basesdk.log;

import android.util.Log;

/**
 * The SDK's log, written through android.util.Log; test and ui lines go out at debug level.
 */
public class NimLog {
    private static final String TAG = "ysf";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void test(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void ui(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
