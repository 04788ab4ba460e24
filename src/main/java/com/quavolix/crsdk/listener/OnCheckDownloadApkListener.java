package com.quavolix.crsdk.listener;

/**
 * Told when the user agreed to download an ad's app.
 */
public interface OnCheckDownloadApkListener {
    void download();
}
