/*
 * A Cache that stores nothing: get always returns null, so every lookup misses, and initialize,
 * put, remove, clear and invalidate do nothing.
 */
package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.Cache;

/**
 * A cache that doesn't.
 */
public class NoOpCache implements Cache {
    @Override
    public void initialize() {
    }

    @Override
    public Entry get(String key) {
        return null;
    }

    @Override
    public void put(String key, Entry entry) {
    }

    @Override
    public void remove(String key) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
    }

}
