package com.oblatia.pushsdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.pushsdk.PushClientType;

/**
 * Keeps the push channels in the app's preferences: the channel in use and the base (fallback)
 * one, both TCP until set, each channel's registration id, whether the app still has to ask the
 * server for its channel, and when it last asked (asked again after a day).
 */
public class PushWayManager {
    private static final long LIMIT_MS = 24 * 60 * 60 * 1000L;
    private final SharedPreferences prefs;

    public PushWayManager(Context context) {
        prefs = context.getSharedPreferences("push_way", Context.MODE_PRIVATE);
    }

    public int getPushClientType() { return prefs.getInt("client_type", PushClientType.PUSH_TYPE_TCP); }
    public void savePushClientType(int type) { prefs.edit().putInt("client_type", type).apply(); }
    public int getPushClientBaseType() { return prefs.getInt("client_base_type", PushClientType.PUSH_TYPE_TCP); }
    public void savePushClientBaseType(int type) { prefs.edit().putInt("client_base_type", type).apply(); }

    public void addRegId(int type, String regId) { prefs.edit().putString("reg_id_" + type, regId).apply(); }
    public String getChannelRegId(int type) { return prefs.getString("reg_id_" + type, ""); }
    /** The registration id of the channel in use. */
    public String getRegId() { return getChannelRegId(getPushClientType()); }

    public boolean isFirstInstall() { return prefs.getBoolean("first_install", true); }
    public void setFirstInstall(boolean first) { prefs.edit().putBoolean("first_install", first).apply(); }

    public boolean isOverPushWayLimitTime() { return System.currentTimeMillis() - prefs.getLong("way_time", 0) > LIMIT_MS; }
    public void resetPushWayLimitTime() { prefs.edit().putLong("way_time", System.currentTimeMillis()).apply(); }
}
