package com.oblatia.framework.ui.pagview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches PAG animation files by address into the cache folder (pag/) and hands the local path to
 * the listener on the main thread; a path that is no http(s) address (assets://, a file) is handed
 * on as it is. The listener gets null when the download fails.
 */
public class PagViewManager {
    private static final PagViewManager INSTANCE = new PagViewManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnLoadListener {
        void onLoad(Object path);
    }

    public static PagViewManager getInstance() {
        return INSTANCE;
    }

    /** forceDownload: fetch again even when the file is cached already. */
    public void load(Context context, final boolean forceDownload, final String url, final OnLoadListener listener) {
        if (url == null || !url.startsWith("http")) {
            if (listener != null) listener.onLoad(url);
            return;
        }
        final File dir = new File(context.getApplicationContext().getCacheDir(), "pag");
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + ".pag");
        new Thread(() -> {
            String path = null;
            try {
                if (forceDownload || !file.exists()) {
                    dir.mkdirs();
                    File tmp = new File(dir, file.getName() + ".tmp");
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } finally {
                        conn.disconnect();
                    }
                    if (!tmp.renameTo(file)) throw new java.io.IOException("rename " + tmp);
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String result = path;
            if (listener != null) mainHandler.post(() -> listener.onLoad(result));
        }).start();
    }
}
