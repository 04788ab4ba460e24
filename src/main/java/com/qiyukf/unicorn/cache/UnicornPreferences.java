package com.qiyukf.unicorn.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.app.AppContextHolder;

import java.util.UUID;

/**
 * The SDK's values kept on the device, in SharedPreferences: the key seed (made once), the
 * Android ID it read, the keyboard height, the earphone mode and per-session times.
 */
public class UnicornPreferences {
    private static SharedPreferences sp() {
        return AppContextHolder.getContext().getSharedPreferences("ysf_unicorn", Context.MODE_PRIVATE);
    }

    public static synchronized String getKeySeed() {
        String seed = sp().getString("key_seed", null);
        if (seed == null) {
            seed = UUID.randomUUID().toString().replace("-", "");
            sp().edit().putString("key_seed", seed).apply();
        }
        return seed;
    }

    public static int isUseAndroidId() {
        return sp().getInt("use_android_id", 0);
    }

    public static String getAndroidId() {
        return sp().getString("android_id", null);
    }

    public static void saveAndroid(String androidId) {
        sp().edit().putString("android_id", androidId).apply();
    }

    public static int getKeyboardHeight(int defaultHeight) {
        return sp().getInt("keyboard_height", defaultHeight);
    }

    public static void setKeyboardHeight(int height) {
        sp().edit().putInt("keyboard_height", height).apply();
    }

    public static boolean isEarPhoneMode() {
        return sp().getBoolean("earphone_mode", false);
    }

    public static void setEarPhoneMode(boolean earPhoneMode) {
        sp().edit().putBoolean("earphone_mode", earPhoneMode).apply();
    }

    public static long getMultiEvaluationTime(String sessionId) {
        return sp().getLong("evaluation_time_" + sessionId, 0);
    }

    public static long getExchangetoSessionId(String account) {
        return sp().getLong("exchange_session_" + account, 0);
    }

    public static void saveExchangetoSessionId(String account, long sessionId) {
        sp().edit().putLong("exchange_session_" + account, sessionId).apply();
    }
}
