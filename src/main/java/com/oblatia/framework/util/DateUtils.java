package com.oblatia.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Same-day checks, on calendars or on yyyy-MM-dd day strings. */
public class DateUtils {

    public static boolean isSameDay(Calendar a, Calendar b) {
        return CalendarUtil.isSameDay(a, b);
    }

    public static boolean isSameDay(String a, String b) {
        return a != null && a.equals(b);
    }

    public static String formatDay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
