package com.quavolix.crsdk.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A thread-safe map that keeps the most recently used entries, dropping the eldest past its
 * capacity (64 unless given).
 */
public class ConcurrentLRUHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int capacity;

    public ConcurrentLRUHashMap() {
        this(64);
    }

    public ConcurrentLRUHashMap(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        return super.remove(key);
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return super.containsKey(key);
    }
}
