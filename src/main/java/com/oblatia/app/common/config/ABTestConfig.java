package com.oblatia.app.common.config;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the server's timestamp of the last experiments answer; reset forgets it so the next request asks for all. */
public class ABTestConfig {
    private static ABTestConfig instance;
    private final SharedPreferences prefs;

    private ABTestConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("abtest_config", Context.MODE_PRIVATE);
    }

    public static synchronized ABTestConfig getInstance(Context context) {
        if (instance == null) instance = new ABTestConfig(context);
        return instance;
    }

    public String getTimestamp() { return prefs.getString("timestamp", ""); }
    public void setTimestamp(String timestamp) { prefs.edit().putString("timestamp", timestamp).apply(); }
    public void reset() { prefs.edit().remove("timestamp").apply(); }
}
