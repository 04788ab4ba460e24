package com.oblatia.framework.statistics;

import android.util.Log;

/** Collects failures of the GA pipeline: logs each and keeps the last one. */
public class GaErrorReporter {
    private static final GaErrorReporter sInstance = new GaErrorReporter();
    private volatile String lastError;

    public static GaErrorReporter getInstance() {
        return sInstance;
    }

    public void reportError(String error) {
        lastError = error;
        Log.e(GaController.TAG, "ga error: " + error);
    }

    public String getLastError() {
        return lastError;
    }
}
