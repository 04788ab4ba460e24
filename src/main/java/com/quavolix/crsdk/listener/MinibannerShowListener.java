package com.quavolix.crsdk.listener;

/**
 * Told when a mini banner ad's image is shown.
 */
public interface MinibannerShowListener {
    void onComplte();
}
