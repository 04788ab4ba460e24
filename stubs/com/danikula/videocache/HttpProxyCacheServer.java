// Stand-in for the video cache proxy (a modified copy of danikula videocache; not served by a registry): no local
// proxy runs here, so a video plays from its own URL and nothing is cached.
// Members named as the files call them: k(url) the URL to play, g(url) the file a cached copy would take,
// q(listener, url) and w(listener, url) add and remove a listener; getProxyUrl(url) is k(url) and isCached(url) tells
// whether the cached copy exists.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final Map<String, Set<CacheListener>> listeners = new ConcurrentHashMap<>();

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
    }

    public String k(String url) {
        File cached = g(url);
        return cached.exists() ? android.net.Uri.fromFile(cached).toString() : url;
    }

    public String getProxyUrl(String url) {
        return k(url);
    }

    public boolean isCached(String url) {
        return g(url).exists();
    }

    public File g(String url) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheRoot, String.format("%032x", new BigInteger(1, d)));
        } catch (Exception e) {
            return new File(cacheRoot, String.valueOf(url.hashCode()));
        }
    }

    public void q(CacheListener listener, String url) {
        Set<CacheListener> set = listeners.get(url);
        if (set == null) listeners.put(url, set = new CopyOnWriteArraySet<>());
        set.add(listener);
    }

    public void w(CacheListener listener, String url) {
        Set<CacheListener> set = listeners.get(url);
        if (set != null) set.remove(listener);
    }

    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File dir) {
            cacheRoot = dir;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
