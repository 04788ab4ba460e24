package com.oblatia.framework.statistics.apm.controller;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.apm.db.ApmDao;

import java.util.HashMap;
import java.util.Map;

/** Keeps APM events (name, time, session and values) for ApmSyncManager to upload. */
public class ApmConfigManager {
    public static class Config {
        /** Seconds between uploads. */
        public int syncInterval = 180;
    }

    private static final ApmConfigManager sInstance = new ApmConfigManager();
    private final Config config = new Config();

    public static ApmConfigManager getInstance() {
        return sInstance;
    }

    public Config getConfig() {
        return config;
    }

    public void onEvent(String eventName, HashMap<String, Object> properties) {
        Map<String, Object> event = new HashMap<>();
        if (properties != null) {
            event.putAll(properties);
        }
        event.put("event", eventName);
        event.put("timestamp", System.currentTimeMillis());
        event.put("session_id", SessionCreator.getInstance().getSessionId());
        ApmDao.getInstance(AppContextHolder.getContext()).insert(event);
    }
}
