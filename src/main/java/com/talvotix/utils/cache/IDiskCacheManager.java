package com.talvotix.utils.cache;

import android.content.Context;

/** A disk cache of the app: its name, its size in bytes, and its clearing. */
public interface IDiskCacheManager {
    String getName();

    long getDiskCacheSize(Context context);

    void clearDiskCache(Context context, ClearCacheCallback callback);
}
