package com.oblatia.framework.download;

/** A URL's download state as last seen: its status and config. */
public class DownloadSyncInfo {
    public DownloadStatus status;
    public DownloadConfig config;
}
