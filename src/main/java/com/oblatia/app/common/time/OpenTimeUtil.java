package com.oblatia.app.common.time;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.oblatia.framework.app.AppContextHolder;

/**
 * The app's open times, in ms: the first open, the open before this one, and the last open of
 * yesterday (0 when unknown). record is called once on each start.
 */
public class OpenTimeUtil {
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("open_time", Context.MODE_PRIVATE);
    }

    public static void record() {
        SharedPreferences p = prefs();
        long now = System.currentTimeMillis();
        long previous = p.getLong("current", 0);
        SharedPreferences.Editor e = p.edit().putLong("current", now);
        if (p.getLong("first", 0) == 0) e.putLong("first", now);
        if (previous > 0) {
            e.putLong("last", previous);
            if (DateUtils.isToday(previous + DateUtils.DAY_IN_MILLIS)) e.putLong("yesterday", previous);
        }
        e.apply();
    }

    public static long getFirstOpenTime() { return prefs().getLong("first", 0); }
    public static long getLastOpenTime() { return prefs().getLong("last", 0); }

    public static long getYesterdayOpenTime() {
        long t = prefs().getLong("yesterday", 0);
        return DateUtils.isToday(t + DateUtils.DAY_IN_MILLIS) ? t : 0;
    }
}
