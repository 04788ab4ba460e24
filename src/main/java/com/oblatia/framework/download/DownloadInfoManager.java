package com.oblatia.framework.download;

/** The downloads of web pages by URL (see DownloadManager). */
public class DownloadInfoManager {
    private static final DownloadInfoManager sInstance = new DownloadInfoManager();

    public static DownloadInfoManager getInstance() {
        return sInstance;
    }

    public DownloadInfo getDownloadInfo(String url) {
        return DownloadManager.getInstance().getDownloadInfo(url);
    }

    public DownloadSyncInfo getDownloadSyncInfo(String url) {
        DownloadRecord record = DownloadManager.getInstance().getDownloadRecord(url);
        if (record == null) {
            return null;
        }
        DownloadSyncInfo info = new DownloadSyncInfo();
        info.status = record.status;
        info.config = record.config;
        return info;
    }
}
