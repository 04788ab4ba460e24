package com.oblatia.framework.statistics.batch.manager;

import android.content.Context;

import com.oblatia.framework.statistics.batch.db.GaDao;
import com.oblatia.framework.statistics.batch.db.GaBean;

/** Keeps GA events for the batch upload, and whether that upload runs. */
public class GaSettingsManager {
    public static class Config {
        public boolean enableUpload = true;
    }

    private static final GaSettingsManager sInstance = new GaSettingsManager();
    private final Config config = new Config();

    public static GaSettingsManager getInstance() {
        return sInstance;
    }

    public Config getConfig() {
        return config;
    }

    public void onEvent(Context context, GaBean bean) {
        GaDao.getInstance(context).addBean(bean);
    }
}
