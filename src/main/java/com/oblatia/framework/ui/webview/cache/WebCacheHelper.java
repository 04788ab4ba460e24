package com.oblatia.framework.ui.webview.cache;

import com.oblatia.framework.app.AppContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Downloads web resources into the web view cache in the background. */
public class WebCacheHelper {
    private static final WebCacheHelper INSTANCE = new WebCacheHelper();
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

    public static WebCacheHelper getInstance() {
        return INSTANCE;
    }

    public boolean hasCache(String url) {
        return WebViewCacheManager.getInstance(AppContextHolder.getContext()).hasCache(url);
    }

    /** Downloads url into the cache unless it is being downloaded already. */
    public void cacheUrl(final String url) {
        if (url == null || !url.startsWith("http") || !loading.add(url)) return;
        new Thread(() -> {
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                if (c.getResponseCode() < 400) try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    WebViewCacheManager.getInstance(AppContextHolder.getContext()).writeCache(url, out.toByteArray());
                }
            } catch (Exception ignored) {
            } finally {
                if (c != null) c.disconnect();
                loading.remove(url);
            }
        }, "web-cache").start();
    }
}
