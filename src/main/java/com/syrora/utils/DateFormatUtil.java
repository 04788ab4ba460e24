package com.syrora.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates of orders as text; a time below 10^12 is taken as seconds, above as milliseconds. */
public class DateFormatUtil {
    private static String format(long time, String pattern) {
        if (time <= 0) return "";
        long ms = time < 1_000_000_000_000L ? time * 1000 : time;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    public static String formatDate(long time) { return format(time, "yyyy-MM-dd"); }

    public static String formatDateTime(long time) { return format(time, "yyyy-MM-dd HH:mm:ss"); }
}
