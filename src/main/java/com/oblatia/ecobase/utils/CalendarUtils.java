package com.oblatia.ecobase.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import com.oblatia.framework.app.AppContextHolder;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Sale reminders in the phone's calendar.
 */
public class CalendarUtils {

    /** Adds the event to the first calendar with a reminder beforeMinutes ahead; false when it can't. */
    public static boolean addCalendarEvent(String description, long begin, long end, int beforeMinutes) {
        try {
            ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.TITLE, description);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, begin);
            event.put(CalendarContract.Events.DTEND, end);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) return false;
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, beforeMinutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isBetween(Calendar cur, Calendar min, Calendar max) {
        return !cur.before(min) && !cur.after(max);
    }
}
