package com.oblatia.app.common.config;

import android.content.Context;

import com.oblatia.app.common.support.UserIdentifyHelper;

/** The app's id and night mode, from its UtilSaver. */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() { return INSTANCE; }

    public String getApp_id() { return UserIdentifyHelper.getInstance().getPlatFormAppId(); }

    public boolean getIsNightMode(Context context) { return UserIdentifyHelper.getInstance().getIsNightMode(context); }
}
