package com.oblatia.framework.download;

/** The last state of a URL's download. */
public class DownloadRecord {
    public DownloadConfig config;
    public DownloadStatus status;
}
