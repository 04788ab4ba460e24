package com.oblatia.framework.ui.webview;

import android.content.Context;

import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadListener;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadReceiver;
import com.oblatia.framework.download.DownloadStatus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads that web pages start (mostly APKs): each goes to DownloadManager with its extra, and
 * its progress goes to the download's own listener and to every page listening.
 */
public class WebViewDownloadManager {

    public interface onWebViewDownloadListener {
        void onDownload(DownloadStatus status, DownloadConfig config, WebViewParamsExtra webViewParamsExtra);
    }

    private final List<onWebViewDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadListener> downloadListeners = new ConcurrentHashMap<>();
    private final Map<String, WebViewParamsExtra> extras = new ConcurrentHashMap<>();
    private final Context context;

    public WebViewDownloadManager(Context context) {
        this.context = context;
        new DownloadReceiver(context) {
            @Override
            public void onReceive(DownloadStatus status, DownloadConfig config) {
                DownloadListener listener = downloadListeners.get(config.url);
                if (listener != null) {
                    listener.onReceive(status, config);
                }
                for (onWebViewDownloadListener l : listeners) {
                    l.onDownload(status, config, extras.get(config.url));
                }
                if (status == DownloadStatus.DOWNLOAD_COMPLETE || status == DownloadStatus.DOWNLOAD_FAIL) {
                    downloadListeners.remove(config.url);
                }
            }
        };
    }

    public void addListener(onWebViewDownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(onWebViewDownloadListener listener) {
        listeners.remove(listener);
    }

    /** Starts the download; key names it where the page gave one. */
    public void download(String url, String key, DownloadExtra extra, WebViewParamsExtra paramsExtra, DownloadListener listener) {
        if (extra != null) {
            extra.isLastApk = true;
        }
        if (listener != null) {
            downloadListeners.put(url, listener);
        }
        if (paramsExtra != null) {
            extras.put(url, paramsExtra);
        }
        DownloadConfig config = new DownloadConfig();
        config.url = url;
        config.object = extra;
        config.isBrocastProgress = true;
        config.notify_title = key;
        DownloadManager.getInstance().startDownload(context, config);
    }
}
