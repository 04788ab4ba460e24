package com.quavolix.android.react.producers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Produces the bundle of a url from the disk cache: a bundle fetched before is handed on at once,
 * else it is downloaded into the cache first. The listener hears on the main thread, and not at
 * all once the producer is cancelled.
 */
public class ReactCacheProducer extends ReactProducer {
    private final Context context;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReactCacheProducer(Context context, String url, ReactProducerListener listener) {
        super(listener);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
    }

    /** The file that the url's bundle is kept in. */
    public static File cacheFile(Context context, String url) throws Exception {
        StringBuilder name = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
            name.append(String.format("%02x", b));
        }
        return new File(new File(context.getFilesDir(), "react_bundles"), name + ".bundle");
    }

    @Override
    public void produce(Object arg) {
        final File file;
        try {
            file = cacheFile(context, url);
        } catch (Exception e) {
            fail("cache_path", e);
            return;
        }
        if (file.isFile() && file.length() > 0) {
            finish(file.getAbsolutePath());
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmp = new File(file.getPath() + ".tmp");
                HttpURLConnection conn = null;
                try {
                    file.getParentFile().mkdirs();
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    if (conn.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("http " + conn.getResponseCode() + " for " + url);
                    }
                    byte[] buf = new byte[8192];
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        for (int n; (n = in.read(buf)) > 0 && !cancelled; ) out.write(buf, 0, n);
                    }
                    if (cancelled) {
                        tmp.delete();
                        return;
                    }
                    if (tmp.length() == 0 || !tmp.renameTo(file)) {
                        throw new java.io.IOException("empty or unsaved bundle: " + url);
                    }
                    finish(file.getAbsolutePath());
                } catch (Exception e) {
                    tmp.delete();
                    fail("react_bundle_download", e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }, "react-bundle").start();
    }

    private void finish(final String path) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) listener.onFinish(path);
            }
        });
    }

    private void fail(final String code, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && listener != null) listener.onException(code, e);
            }
        });
    }
}
