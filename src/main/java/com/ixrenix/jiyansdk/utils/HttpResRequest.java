package com.ixrenix.jiyansdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file (the login screen's logo) to the cache; the callback hears on the main thread. */
public class HttpResRequest {
    public static void request(final String url, final HttpRequestCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File out = new File(AppContextHolder.getContext().getCacheDir(), "jiyan_" + Integer.toHexString(url.hashCode()));
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = conn.getInputStream(); FileOutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                } finally {
                    conn.disconnect();
                }
                main.post(() -> callback.onResponse(out.getAbsolutePath()));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}
