package com.oblatia.sdk.common.download.manager;

import android.content.Context;

import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.download.callback.DownloadListener;
import com.oblatia.sdk.common.download.interfaces.DownloadListener2;

import java.io.File;

/** Downloads files into a folder through DLManager, reporting progress in percent of 100. */
public class FileDownloader {
    private static volatile FileDownloader instance;
    private final DLManager dl;

    private FileDownloader(Context context) { dl = DLManager.getInstance(context.getApplicationContext()); }

    public static FileDownloader getInstance(Context context) {
        if (instance == null) synchronized (FileDownloader.class) { if (instance == null) instance = new FileDownloader(context); }
        return instance;
    }

    public void download(String url, String key, File dir, boolean forceNew, DownloadListener listener) {
        download(url, key, dir.getAbsolutePath(), forceNew, listener);
    }

    public void download(String url, String key, String dirPath, boolean forceNew, final DownloadListener listener) {
        dl.startDownload(url, key, dirPath, forceNew, listener == null ? null : new DownloadListener2() {
            @Override
            public void onProgress(int progress) { listener.onProgress(progress, 100); }

            @Override
            public void onFinish(File file) { listener.onFinish(file); }

            @Override
            public void onError(String msg) { listener.onError(msg); }
        });
    }
}
