/*
 * Static helpers that compare Calendar values by calendar day, month or year. Null arguments
 * return 0 or false instead of throwing, except in startOfDay.
 */
package app.util;

import java.util.Calendar;

public class CalendarUtils {
	
    /**
     * Copies date2's time of day onto a copy of date1 so that only the dates differ, then rounds
     * the gap to whole days. Rounding absorbs a day of 23 or 25 hours. For example, date1 Jan 1
     * 23:00 and date2 Jan 3 01:00 give 2, and a date2 earlier than date1 gives a negative count.
     */
    public static int daysBetween(Calendar date1,Calendar date2){
        if (date1 == null || date2 == null)
            return 0;

        Calendar cal1 = (Calendar)date1.clone();
        cal1.set(Calendar.HOUR_OF_DAY, date2.get(Calendar.HOUR_OF_DAY));
        cal1.set(Calendar.MINUTE, date2.get(Calendar.MINUTE));
        cal1.set(Calendar.SECOND, date2.get(Calendar.SECOND));
        cal1.set(Calendar.MILLISECOND, date2.get(Calendar.MILLISECOND));
        long time1 = cal1.getTimeInMillis();
        long time2 = date2.getTimeInMillis();
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

        return Math.round(between_days);
    }


    /**
     * Returns a copy set to 00:00:00.000 on the same day and leaves the argument unchanged. A null
     * date throws.
     */
    public static Calendar startOfDay(Calendar date) {
        Calendar startOfTheDay = (Calendar)date.clone();
        startOfTheDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfTheDay.set(Calendar.SECOND, 0);
        startOfTheDay.set(Calendar.MINUTE, 0);
        startOfTheDay.set(Calendar.MILLISECOND, 0);

        return startOfTheDay;
    }

    /**
     * Compares by day with both ends inclusive, so any time on the end day counts. For example,
     * Mar 5 18:00 is in the range Mar 1 to Mar 5 09:00. A start after the end gives false for
     * every date.
     */
    public static boolean isInRange(Calendar date,Calendar startRange,Calendar endRange){
        if (date == null)
            return false;
        if (startRange == null)
            return false;
        if (endRange == null)
            return false;
        Calendar startOfTheDay = startOfDay(date);
        // The range parameters are reassigned to copies, so the caller's Calendars are not
        // changed.
        startRange = startOfDay(startRange);
        endRange = startOfDay(endRange);

        long time = startOfTheDay.getTimeInMillis();
        return startRange.getTimeInMillis() <= time && endRange.getTimeInMillis() >= time;
    }

    /**
     * Compares the YEAR and MONTH fields directly, each read in its own Calendar's time zone.
     */
    public static boolean isSameMonth(Calendar start, Calendar end) {
        if (start == null || end == null)
            return false;

        return start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
                && start.get(Calendar.MONTH) == end.get(Calendar.MONTH);
    }

    public static boolean isSameYear(Calendar start, Calendar end) {
        if (start == null || end == null)
            return false;

        return start.get(Calendar.YEAR) == end.get(Calendar.YEAR);
    }

}
