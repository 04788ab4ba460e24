package com.oblatia.ecobase.utils;

import java.util.Calendar;

/**
 * Time fields and ranges of mall sales.
 */
public class DateUtils {
    /** The field of the time (1 hour, 2 minute, 3 second), two digits when pad is set. */
    public static String getTimeField(long timeMillis, boolean pad, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        int value = field == 1 ? c.get(Calendar.HOUR_OF_DAY) : field == 2 ? c.get(Calendar.MINUTE) : c.get(Calendar.SECOND);
        return pad && value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Whether now lies between start and end, given in seconds (or in milliseconds). */
    public static boolean isInTimeRange(long start, long end) {
        long now = System.currentTimeMillis();
        if (end < 100000000000L) now /= 1000;
        return now >= start && now <= end;
    }
    /** Whether time falls on the day after now's day. */
    public static boolean isNextDay(long nowMillis, long timeMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);
        now.add(Calendar.DAY_OF_YEAR, 1);
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        return now.get(Calendar.YEAR) == t.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == t.get(Calendar.DAY_OF_YEAR);
    }
}
