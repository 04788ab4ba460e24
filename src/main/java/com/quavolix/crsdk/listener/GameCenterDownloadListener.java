package com.quavolix.crsdk.listener;

import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;

/**
 * Told of an app download's course: start, progress, pause, completion, install and errors, both
 * for downloads with their extra and for plain ones by url.
 */
public interface GameCenterDownloadListener {
    void start(DownloadExtra extra, String packageName, int versionCode);

    void progress(DownloadExtra extra, String url, String packageName, int progress);

    void pause(DownloadExtra extra, DownloadConfig config);

    void complete(DownloadExtra extra, String packageName, String url, String filePath);

    void error(DownloadExtra extra, String url, int errorCode, String message);

    void install(String packageName);

    void landProgress(DownloadExtra extra, DownloadConfig config);

    void landPause(DownloadExtra extra, DownloadConfig config);

    void landError(DownloadExtra extra, DownloadConfig config);

    void progress(String url, String packageName, int progress);

    void complete(String url, String packageName, String filePath);

    void error(String message);
}
