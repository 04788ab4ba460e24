package com.talvotix.utils;

import android.Manifest;
import android.app.Activity;

import com.talvotix.entity.CalendarEventEntity;
import com.talvotix.entity.CalendarParams;
import com.talvotix.utils.calendar.CalendarEventHelper;
import com.talvotix.utils.calendar.callback.ScheduleCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Puts a reminder into the system calendar for a web page: an event from begin to end, with a
 * warning warnTime minutes ahead and an optional repeat rule. Without calendar access it asks first.
 */
public class CalendarRemindUtil {
    /** How often the calendar permission was refused in a row; the callers reset it on success. */
    public static int calendarPermissionRequestCount;

    public static void setCalendar(Activity activity, long beginTime, long endTime, String title, String content, int warnTime, String rrule, ScheduleCallback callback) {
        CalendarEventEntity event = new CalendarEventEntity();
        event.beginTime = beginTime;
        event.endTime = endTime;
        event.title = title;
        event.content = content;
        event.warnTime = warnTime;
        event.rrule = rrule;
        CalendarParams params = new CalendarParams();
        params.event = event;
        new CalendarEventHelper(activity.getContentResolver()).insertEvent(params, callback);
    }

    public static void requestCalendarPermission(final Activity activity, final long beginTime, final long endTime, final String title, final String content, final int warnTime, final String rrule, final ScheduleCallback callback) {
        new RxPermissions(activity).request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).subscribe(granted -> {
            if (Boolean.TRUE.equals(granted)) {
                calendarPermissionRequestCount = 0;
                setCalendar(activity, beginTime, endTime, title, content, warnTime, rrule, callback);
            } else {
                calendarPermissionRequestCount++;
                if (callback != null) callback.result(null, "用户未授权", 0);
            }
        });
    }
}
