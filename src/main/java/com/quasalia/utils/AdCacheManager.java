package com.quasalia.utils;

/** Forgets which popup ads were shown, so a new login sees them afresh. */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        PopAdManager.getInstance().clearAll();
    }
}
