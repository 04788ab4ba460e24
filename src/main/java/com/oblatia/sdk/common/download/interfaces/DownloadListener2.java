/*
 * Download callbacks with empty defaults, so callers override only the events they need; onConnect
 * returns true unless overridden.
 */
package com.oblatia.sdk.common.download.interfaces;

import java.io.File;

public class DownloadListener2 {
    public void onStart(String fileName, String contentType) {
    }

    public boolean onConnect(int total,String contentType) {
        return true;
    }

    public void onProgress(int progress) {
    }

    public void onPause(int progress) {
    }

    public void onFinish(File file) {
    }

    public void onError(String msg) {
    }
}
