package com.oblatia.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Calendar-day arithmetic in the device's time zone. */
public class CalendarUtil {

    private static Calendar calendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static int daysBetween(Calendar start, Calendar end) {
        Calendar a = calendar(start.getTimeInMillis());
        Calendar b = calendar(end.getTimeInMillis());
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        long diff = b.getTimeInMillis() + b.get(Calendar.DST_OFFSET) - a.getTimeInMillis() - a.get(Calendar.DST_OFFSET);
        return (int) Math.round(diff / 86400000d);
    }

    public static int daysBetween(long start, long end) {
        return daysBetween(calendar(start), calendar(end));
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a != null && b != null && daysBetween(a, b) == 0;
    }

    public static boolean isSameDay(long a, long b) {
        return daysBetween(a, b) == 0;
    }

    /** The day as yyyy-MM-dd. */
    public static String formatYmd(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** The yyyy-MM-dd day (as a birthday is kept) at its start; null when it does not parse. */
    public static Calendar toCalendar(String ymd) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(ymd));
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
