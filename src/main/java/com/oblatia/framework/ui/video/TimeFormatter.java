package com.oblatia.framework.ui.video;

import java.util.Locale;

/** Play times in milliseconds as mm:ss, or H:mm:ss from an hour on. */
public class TimeFormatter {

    public static String format(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatTime(long millis) {
        return format(millis);
    }
}
