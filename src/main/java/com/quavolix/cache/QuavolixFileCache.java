package com.quavolix.cache;

import android.content.Context;

/**
 * A cache kept in one file.
 */
public class QuavolixFileCache extends AbstractQuavolixCache {

    public QuavolixFileCache(Context context, String cacheName) {
        super(context, null, cacheName);
    }

    public QuavolixFileCache(Context context, String className, String cacheName) {
        super(context, className, cacheName);
    }
}
