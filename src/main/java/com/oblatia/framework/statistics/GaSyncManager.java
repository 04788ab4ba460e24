package com.oblatia.framework.statistics;

import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;

/**
 * The app's handle on GA syncing: app start (the start event and the periodic batch upload),
 * the daily-active event, and an upload now (after login or logout).
 */
public class GaSyncManager {
    private static final GaSyncManager sInstance = new GaSyncManager();

    public static GaSyncManager getInstance() {
        return sInstance;
    }

    public void onAppCreate() {
        GaController.getInstance(AppContextHolder.getContext()).onAppCreate();
        com.oblatia.framework.statistics.batch.sync.GaSyncManager.getInstance().scheduleSync(AppContextHolder.getContext());
    }

    public void onEventDau() {
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/dau", new HashMap<String, Object>());
    }

    public void sync() {
        com.oblatia.framework.statistics.batch.sync.GaSyncManager.getInstance().sync(AppContextHolder.getContext());
    }
}
