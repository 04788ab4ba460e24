package com.velmefen.seeyou.ui.activity.reminder.calendar_event;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The date parts of an RFC 5545 recurrence rule. */
public class CalendarDateUtils {

    /** The rule's UNTIL value, in UTC: e.g. 20240305T160000Z. */
    public static String formatUntilDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The day of the month, as BYMONTHDAY takes it: 5 for March 5. */
    public static String formatMonthDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }
}
