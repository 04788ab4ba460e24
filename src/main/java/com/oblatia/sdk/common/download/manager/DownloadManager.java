package com.oblatia.sdk.common.download.manager;

import android.content.Context;

import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.download.callback.DownloadCallback;

/** Downloads files into a folder through DLManager, which must have been initialised. */
public class DownloadManager {
    private static volatile DownloadManager instance;
    private final DLManager dl;

    private DownloadManager(Context context) { dl = DLManager.getInstance(context.getApplicationContext()); }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) synchronized (DownloadManager.class) { if (instance == null) instance = new DownloadManager(context); }
        return instance;
    }

    /** Saves the url under dirPath with the name the url gives; forceNew downloads again even if the file is there. */
    public void download(String url, String key, String dirPath, boolean forceNew, DownloadCallback callback) {
        dl.startDownload(url, key, dirPath, forceNew, callback);
    }

    /** Pauses the download of the url (or key). */
    public void pause(String url) { dl.pauseTask(url); }

    /** Stops the download of the url (or key); a later download resumes from the saved part. */
    public void cancel(String url) { dl.pauseTask(url); }
}
