package com.oblatia.framework.download;

import android.content.Context;

/** The framework's downloads by url under the names that the ad download buttons use: see DownloadManager. */
public class DownloadCenter {
    private static final DownloadCenter INSTANCE = new DownloadCenter();

    public static DownloadCenter getInstance() {
        return INSTANCE;
    }

    /** The file of the download at url, or null before it has one. */
    public ApkInfo getInfo(String url) {
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(url);
        return info == null ? null : new ApkInfo(info);
    }

    /** The download at url, or null when none was started. */
    public DownloadTask getTask(String url) {
        DownloadRecord record = DownloadManager.getInstance().getDownloadRecord(url);
        return record == null ? null : new DownloadTask(record.config, record.status);
    }

    public void start(Context context, DownloadConfig config) {
        DownloadManager.getInstance().start(context, config);
    }

    public void pause(Context context, DownloadConfig config) {
        DownloadManager.getInstance().pause(context, config);
    }
}
