package com.talvotix.utils.cache;

public interface ClearCacheCallback {
    void onResult(com.talvotix.utils.cache.ClearCacheResult a0);
}
