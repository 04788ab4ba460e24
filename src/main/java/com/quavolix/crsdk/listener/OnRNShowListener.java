package com.quavolix.crsdk.listener;

/**
 * Told when a React-rendered ad is shown.
 */
public interface OnRNShowListener {
    void onRNShow();
}
