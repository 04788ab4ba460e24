package com.oblatia.ecobase.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/** The mall's part of the welcome screen: it keeps when the app was last opened. */
public class SplashHelper {
    private static final String PREFS = "eco_splash", KEY_LAST = "last_welcome";
    private static boolean sFirstToday;

    /** Records this opening; isFirstWelcomeToday tells whether it is the first of the day. */
    public static void handleWelcome(Context context) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis(), last = sp.getLong(KEY_LAST, 0);
        sFirstToday = last == 0 || day(now) != day(last);
        sp.edit().putLong(KEY_LAST, now).apply();
    }

    private static int day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) * 400 + c.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isFirstWelcomeToday() {
        return sFirstToday;
    }
}
