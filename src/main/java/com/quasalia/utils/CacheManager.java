package com.quasalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.app.AppContextHolder;

/**
 * Picks where the list's first page is cached for a version and show time the server names.
 * Two slots (A and B in UserPrefs) hold the pages of two show times; CACHE_STATE_C and E replay a
 * slot that already holds this version, B and D fill an empty slot A or B, F and G refresh slot A
 * or B (the same show time with another version, or the older slot for a new show time).
 * CACHE_STATE_A, when the server names no version or show time, uses this class's own store.
 */
public class CacheManager {
    public static final String CACHE_STATE_A = "single", CACHE_STATE_B = "fill_a", CACHE_STATE_C = "replay_a",
            CACHE_STATE_D = "fill_b", CACHE_STATE_E = "replay_b", CACHE_STATE_F = "refresh_a", CACHE_STATE_G = "refresh_b";
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AppContextHolder.getContext();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("cgf_cache", Context.MODE_PRIVATE);
    }

    public String resolveCacheState(long version, String showTime) {
        if (version <= 0 || StringUtil.isEmpty(showTime)) return CACHE_STATE_A;
        UserPrefs slots = UserPrefs.getInstance(context());
        if (showTime.equals(slots.getTimeA())) return version == slots.getVersionA() ? CACHE_STATE_C : CACHE_STATE_F;
        if (showTime.equals(slots.getTimeB())) return version == slots.getVersionB() ? CACHE_STATE_E : CACHE_STATE_G;
        if (slots.getVersionA() == 0L) return CACHE_STATE_B;
        if (slots.getVersionB() == 0L) return CACHE_STATE_D;
        return slots.getTimeA().compareTo(slots.getTimeB()) <= 0 ? CACHE_STATE_F : CACHE_STATE_G;
    }

    /** Stores a page fetched ahead of time (CgfCachePreloadService) where state, one of the CACHE_STATE_ values, puts it. */
    public void saveCache(String state, long version, String showTime, String content) {
        UserPrefs slots = UserPrefs.getInstance(context());
        if (CACHE_STATE_B.equals(state) || CACHE_STATE_F.equals(state)) {
            slots.setVersionA(version);
            slots.setTimeA(showTime);
            slots.setContentA(content);
        } else if (CACHE_STATE_D.equals(state) || CACHE_STATE_G.equals(state)) {
            slots.setVersionB(version);
            slots.setTimeB(showTime);
            slots.setContentB(content);
        } else if (CACHE_STATE_A.equals(state)) {
            String last = getLastCacheKey();
            if (StringUtil.isNotEmpty(last)) clearCache(last);
            saveCacheKey(content);
            saveCacheVersion(version, showTime);
        }
    }

    /** The key of the page last kept in this class's own store, or "". */
    public String getLastCacheKey() {
        return prefs().getString("last_key", "");
    }

    public void clearCache(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Keeps content under a new key, which becomes the last key. */
    public void saveCacheKey(String content) {
        String key = "page_" + System.currentTimeMillis();
        prefs().edit().putString(key, content).putString("last_key", key).apply();
    }

    public void saveCacheVersion(long version, String showTime) {
        prefs().edit().putLong("version", version).putString("show_time", showTime).apply();
    }
}
