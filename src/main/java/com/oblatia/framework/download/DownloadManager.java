package com.oblatia.framework.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP into the config's folder (a ".tmp" file renamed when complete) and
 * tells the DownloadReceivers on the main thread: start, progress in whole percents, pause,
 * complete or fail. A file already there is reported complete unless isForceReDownload.
 */
public class DownloadManager {
    private static final DownloadManager sInstance = new DownloadManager();
    private final List<DownloadReceiver> receivers = new CopyOnWriteArrayList<>();
    private final Map<String, DownloadRecord> records = new ConcurrentHashMap<>();
    private final Map<String, Boolean> paused = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return sInstance;
    }

    void addReceiver(DownloadReceiver receiver) {
        receivers.add(receiver);
    }

    void removeReceiver(DownloadReceiver receiver) {
        receivers.remove(receiver);
    }

    public void start(Context context, DownloadConfig config) {
        startDownload(context, config);
    }

    public void download(Context context, DownloadConfig config) {
        startDownload(context, config);
    }

    public void startDownload(Context context, final DownloadConfig config) {
        if (config == null || TextUtils.isEmpty(config.url)) {
            return;
        }
        if (config.file == null) {
            String name = Uri.parse(config.url).getLastPathSegment();
            if (name != null && (name.contains("/") || name.equals(".."))) {
                name = null;
            }
            File dir = new File(TextUtils.isEmpty(config.dirPath) ? context.getCacheDir().getPath() : config.dirPath);
            config.file = new File(dir, TextUtils.isEmpty(name) ? String.valueOf(config.url.hashCode()) : name);
        }
        paused.remove(config.url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadManager.this.run(config);
            }
        });
    }

    public void pause(Context context, DownloadConfig config) {
        if (config != null && config.url != null) {
            paused.put(config.url, true);
        }
    }

    public void pauseDownload(Context context, DownloadConfig config) {
        pause(context, config);
    }

    public void stop(Context context, DownloadConfig config) {
        pause(context, config);
    }

    public DownloadRecord getDownloadRecord(String url) {
        return url == null ? null : records.get(url);
    }

    /** The file of a URL's download, complete or not; null before any download of it. */
    public DownloadInfo getDownloadInfo(String url) {
        DownloadRecord record = getDownloadRecord(url);
        return record == null || record.config.file == null ? null
                : new DownloadInfo(record.config.file.getPath(), record.status == DownloadStatus.DOWNLOAD_COMPLETE);
    }

    private void run(DownloadConfig config) {
        File target = config.file;
        if (target.exists() && !config.isForceReDownload) {
            config.progress = 100;
            notify(DownloadStatus.DOWNLOAD_COMPLETE, config);
            return;
        }
        target.getParentFile().mkdirs();
        File tmp = new File(target.getPath() + ".tmp");
        config.progress = 0;
        notify(DownloadStatus.DOWNLOAD_START, config);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(config.url).openConnection();
            long total = connection.getContentLength();
            long done = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (paused.containsKey(config.url)) {
                        notify(DownloadStatus.DOWNLOAD_PAUSE, config);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != config.progress) {
                        config.progress = progress;
                        if (config.isBrocastProgress) {
                            config.brocastSendTime = System.currentTimeMillis();
                            notify(DownloadStatus.DOWNLOAD_ING, config);
                        }
                    }
                }
            }
            if (!tmp.renameTo(target)) {
                throw new java.io.IOException("cannot move " + tmp);
            }
            config.progress = 100;
            notify(DownloadStatus.DOWNLOAD_COMPLETE, config);
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
            notify(DownloadStatus.DOWNLOAD_FAIL, config);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notify(final DownloadStatus status, final DownloadConfig config) {
        DownloadRecord record = new DownloadRecord();
        record.config = config;
        record.status = status;
        records.put(config.url, record);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadReceiver receiver : receivers) {
                    receiver.onReceive(status, config);
                }
            }
        });
    }
}
