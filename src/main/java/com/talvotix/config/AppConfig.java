package com.talvotix.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oblatia.framework.app.AppContextHolder;

/** The addresses of the usage (UMS) and log servers, from the manifest's meta-data; "" when not set. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() { return INSTANCE; }

    private String meta(String key) {
        try {
            Context c = AppContextHolder.getContext();
            ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            Object v = info.metaData == null ? null : info.metaData.get(key);
            return v == null ? "" : String.valueOf(v);
        } catch (Exception e) {
            return "";
        }
    }

    public String getUmsUrl() { return meta("UmsUrl"); }

    public String getCommitLogUrl() { return meta("CommitLogUrl"); }
}
