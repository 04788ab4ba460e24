package com.lorradex.devinfo;

import android.util.Log;

import java.util.Arrays;

/**
 * Where the device snapshot's events go: each is written to the log with its code and values
 * (the SDK's upload channel is not part of the app).
 */
public final class EventReporter {
    private static final String TAG = "DeviceSnapshot";

    public static void report(int code, Object[] values) {
        Log.i(TAG, code + " " + Arrays.toString(values));
    }
}
