package com.oblatia.framework.download;

/** Told of one download's progress. */
public interface DownloadListener {
    void onReceive(DownloadStatus status, DownloadConfig config);
}
