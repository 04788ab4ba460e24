package com.oblatia.framework.download;

/** A downloaded APK: its file and package, whether it is there and installed (see DownloadInfo). */
public class ApkInfo extends DownloadInfo {
    public ApkInfo(DownloadInfo info) {
        super(info.getFilePath(), info.isDownloaded());
        mShowHeight = info.mShowHeight;
    }
}
