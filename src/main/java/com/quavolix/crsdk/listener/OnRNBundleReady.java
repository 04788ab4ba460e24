package com.quavolix.crsdk.listener;

/**
 * Told when a React ad's bundle is ready.
 */
public interface OnRNBundleReady {
    void onReady();
}
