/*
 * Process-wide singleton that records up to 50 recently seen URLs in an LRU cache. put stores a
 * non-blank URL as both key and value, and contains reports whether it is still cached.
 */
package com.quasalia.ui.preview.util;

import android.util.LruCache;

import com.library.util.EmptyCheckUtil;

public class ImageUrlCache {

    private static volatile ImageUrlCache instance;
    private LruCache<String, String> cache = new LruCache<>(50);


    public static ImageUrlCache getInstance() {
        // Double-checked locking: the volatile field makes a fully constructed instance visible to
        // other threads, and the lock makes only the first caller create it.
        if (instance == null) {
            synchronized (ImageUrlCache.class){
                if (instance == null) {
                    instance = new ImageUrlCache();
                }
            }
        }
        return instance;
    }

    public void put(String url) {
        if(EmptyCheckUtil.hasText(url)){
            cache.put(url, url);
        }
    }

    public boolean contains(String url) {
        if(!EmptyCheckUtil.hasText(url)){
            return false;
        }
        // The get call also marks the entry as most recently used, so checking a URL delays its
        // eviction.
        return EmptyCheckUtil.hasText(cache.get(url));
    }
}
