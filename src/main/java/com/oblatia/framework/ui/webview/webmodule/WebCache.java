package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** API data fetched ahead of opening a page, kept in memory by URL until a page takes it. */
public class WebCache {
    private static final WebCache INSTANCE = new WebCache();
    private final Map<String, String> data = new ConcurrentHashMap<>();

    public static WebCache getInstance() {
        return INSTANCE;
    }

    /** Fetches url in the background and keeps the body. */
    public void handlePreloadApiData(Context context, final String url) {
        if (url == null || url.isEmpty()) return;
        new Thread(() -> {
            String body = WebApiModule.get(url);
            if (body != null) data.put(url, body);
        }, "web-prefetch").start();
    }

    /** The prefetched body of url (removed from the cache), or null. */
    public String take(String url) {
        return url == null ? null : data.remove(url);
    }
}
