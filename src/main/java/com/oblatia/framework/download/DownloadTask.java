package com.oblatia.framework.download;

/** One download as the download center knows it: its config (with its progress) and its status. */
public class DownloadTask {
    public final DownloadConfig config;
    public final DownloadStatus status;

    public DownloadTask(DownloadConfig config, DownloadStatus status) {
        this.config = config;
        this.status = status;
    }
}
