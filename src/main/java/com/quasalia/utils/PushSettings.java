package com.quasalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The push message's state (received, opened, handled), kept in the app's preferences. */
public class PushSettings {

    private static PushSettings instance;
    private final SharedPreferences prefs;

    private PushSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_settings", Context.MODE_PRIVATE);
    }

    public static synchronized PushSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PushSettings(context);
        }
        return instance;
    }

    public void setPushReceived(boolean received) {
        prefs.edit().putBoolean("push_received", received).apply();
    }

    public void setPushOpened(boolean opened) {
        prefs.edit().putBoolean("push_opened", opened).apply();
    }

    public void setPushHandled(boolean handled) {
        prefs.edit().putBoolean("push_handled", handled).apply();
    }
}
