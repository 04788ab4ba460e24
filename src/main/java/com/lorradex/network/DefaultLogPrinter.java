package com.lorradex.network;

import android.util.Log;

/** The logger's default printer: writes to logcat. */
public class DefaultLogPrinter implements Logger.LogPrinter {
    @Override
    public void print(String TAG, String msg) {
        Log.e(TAG, msg);
    }
}
