/*
 * Keeps one process-wide URL-keyed cache of FrameSequenceDrawable objects, created lazily by
 * getInstance. LruCache counts each entry as 1 by default, so at most 20 drawables are held. put
 * ignores empty URLs and get returns null for them.
 */
package com.library.util.glide;

import android.support.rastermill.FrameSequenceDrawable;
import android.util.LruCache;

import com.library.util.EmptyCheckUtil;

/**
 * 添加帧动画缓存
 */
public class FrameSequenceCache {
    private LruCache<String, FrameSequenceDrawable> cache = new FrameSequenceLruCache(20);
    private static FrameSequenceCache instance;

    public static FrameSequenceCache getInstance() {
        if (null == instance) {
            synchronized (FrameSequenceCache.class) {
                if (null == instance) {
                    instance = new FrameSequenceCache();
                }
            }
        }
        return instance;
    }

    private FrameSequenceCache() {

    }

    public void put(String url, FrameSequenceDrawable drawable) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            cache.put(url, drawable);
        }
    }

    public FrameSequenceDrawable get(String url) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            return cache.get(url);
        }
        return null;
    }

    public class FrameSequenceLruCache extends LruCache<String, FrameSequenceDrawable> {

        public FrameSequenceLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, FrameSequenceDrawable oldValue, FrameSequenceDrawable newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Only entries evicted for exceeding the cap are destroyed. A drawable replaced
            // through put under the same key is left alive.
            if (evicted) {
                if (oldValue != null
                        && !oldValue.isDestroyed()) {
                    oldValue.destroy();
                }
            }
        }
    }
}
