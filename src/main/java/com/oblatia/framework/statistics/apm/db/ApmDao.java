package com.oblatia.framework.statistics.apm.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** APM events waiting for the next upload, in the order they came. */
public class ApmDao {
    private static final ApmDao sInstance = new ApmDao();
    private final List<Map<String, Object>> events = new ArrayList<>();

    public static ApmDao getInstance(Context context) {
        return sInstance;
    }

    public synchronized void insert(Map<String, Object> event) {
        events.add(event);
    }

    public synchronized List<Map<String, Object>> queryAll() {
        return new ArrayList<>(events);
    }

    public synchronized void deleteAll() {
        events.clear();
    }
}
