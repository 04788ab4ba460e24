package com.oblatia.sdk.common.download.callback;

import java.io.File;

/** What a FileDownloader download reports; override the events of interest. */
public class DownloadListener {
    public void onProgress(int current, int total) {
    }

    public void onFinish(File file) {
    }

    public void onError(String error) {
    }
}
