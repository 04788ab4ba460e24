/*
 * Writes reminder events into the Android system calendar through CalendarContract and removes
 * them again. addCalendarEvent and the delete methods first call hasCalendarPermission, which
 * needs Android N or later and, from M on, a granted WRITE_CALENDAR permission; without it they
 * return RESULT_NO_PERMISSION. addCalendarEvent gets its target calendar from getCalendarId, which
 * searches existing calendars for the fixed account name with findCalendarId, otherwise inserts
 * one with createLocalCalendar, and caches the id in a static field. The event row is filled by
 * fillEventValues, with an optional recurrence rule from buildRecurrenceRule, and then an alert
 * reminder row is inserted for it.
 */
package com.velmefen.seeyou.ui.activity.reminder.calendar_event;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.oblatia.sdk.core.LogUtils;

import java.util.TimeZone;

/**
 * 系统日历操作管理类
 *
 */

public class CalendarProviderManager {

    /**
     * Written to the NAME column of a calendar created by createLocalCalendar.
     */
    private static String calendarName = "ExampleApp";

    /**
     * Account name that findCalendarId matches, that createLocalCalendar writes as account and
     * owner, and that both bulk delete methods select on.
     */
    private static String accountName = "QuavoLix_Calendar";

    /**
     * Written as the display name of the created calendar.
     */
    private static String reminderCalendarName = "ExampleApp_Remind";
    /**
     * 因拒绝Calendar权限申请导致无法查询或或创建CalendarID的返回结果
     */
    public static final int RESULT_NO_PERMISSION = -2;
    /**
     * Calendar id缓存
     */
    private static long cachedCalendarId = -1;

    /**
     * 添加一组系统日历事件，并且设置对应的提醒闹钟
     *
     * @param context     上下文
     * @param calendarEvent 日历事件对象
     * @return 日历事件对应的EventID ，错误返回-1
     */
    public static long addCalendarEvent(Context context, CalendarEvent calendarEvent) {

        // Without permission the method returns -2 and never touches the provider, which keeps it
        // apart from the -1 returned when an insert fails.
        if (hasCalendarPermission(context)) {
            /** 首先，获取或创建对应的CalendarID */
            long calID = getCalendarId(context);
            /** 设置事件 */
            Uri eventUri = CalendarContract.Events.CONTENT_URI;
            Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
            ContentValues eventValues = new ContentValues();
            eventValues.put(CalendarContract.Events.CALENDAR_ID, calID);
            fillEventValues(calendarEvent, eventValues);
            /** 插入事件，以及对应的反馈结果 */
            Uri newEvent = context.getContentResolver().insert(eventUri,
                    eventValues);
            // A null Uri means the provider did not insert the event, so no reminder is written.
            if (newEvent == null) { // 添加日历事件失败直接返回
                return -1;
            }
            /** 取得日历事件对应的ID号 */
            long newEventID = ContentUris.parseId(newEvent);
            /** 设置这个事件的提醒 */

            ContentValues reminderValues = new ContentValues();
            // The reminder is linked to the event by the id parsed from the returned Uri; a Uri
            // ending in /42 gives 42.
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, newEventID);
            // MINUTES is how long before the event start the alert fires, taken from the event
            // object.
            reminderValues.put(CalendarContract.Reminders.MINUTES, calendarEvent.getReminderMinutes());
            reminderValues.put(CalendarContract.Reminders.METHOD,
                    CalendarContract.Reminders.METHOD_ALERT);
            /** 插入该事件对应的提醒 ，并检测是否插入成功 */
            Uri newReminder = context.getContentResolver().insert(
                    reminderUri, reminderValues);
            // A failed reminder insert returns -1; the event row inserted above is not removed
            // here.
            if (newReminder == null)
                return -1;
            return newEventID;
        } else {
            return RESULT_NO_PERMISSION;
        }

    }

    /**
     * 根据账号名找CalId,存在则返回id，不存在返回-1
     */
    private static long findCalendarId(Context context) {
        // Stays -1 when the query returns null, has no rows, or no row carries the account name.
        long calId = -1;
        try {
            if (hasCalendarPermission(context)) {
                // Reads every calendar with no projection or selection and filters by account name
                // in the loop, taking the first match.
                Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String et = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                            if (et.equals(accountName)) {//这里传递的account_name
                                int isVisible = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.VISIBLE));
                                int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                                // A matching calendar that is hidden is made visible before its id
                                // is returned; the update count is not used.
                                if (isVisible != 1) {
                                    makeCalendarVisible(context, id);
                                }
                                calId = id;
                                break;
                            }
                        }
                    }
                }
            } else {
                // Returns -2 here, but getCalendarId treats this and -1 alike because it only
                // tests for a negative value.
                return RESULT_NO_PERMISSION;
            }
        } catch (Exception e) {
            // Any exception while reading the cursor, such as a null account name reaching equals,
            // is reported as -1.
            e.printStackTrace();
            return -1;
        }
        return calId;
    }

    private static boolean hasCalendarPermission(Context context) {
        // Below Android N this reports no permission, so every provider operation guarded by it is
        // skipped there.
        if (!isSystemCalendarSupported()) {
            return false;
        }
        // Runtime permission checks exist from M on; write access is the only permission tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean vHasPermission = (context.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED);
            if (vHasPermission) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * 创建一个新的日历账号
     * 以同步账户身份插入Calendar
     *
     */
    private static long createLocalCalendar(Context context) {
        // Returns the new calendar's row id, -1 if the insert returns null, or -2 without
        // permission.
        if (hasCalendarPermission(context)) {
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            ContentValues eventValues = new ContentValues();
            eventValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);//注意传入account_type
            eventValues.put(CalendarContract.Calendars.NAME, calendarName);
            eventValues.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
            eventValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, reminderCalendarName);
            eventValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            eventValues.put(CalendarContract.Calendars.VISIBLE, 1);
            eventValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
            eventValues.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1);
            eventValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            eventValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
            eventValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);
            eventValues.put(CalendarContract.Calendars.MAX_REMINDERS,8);
            // ALLOWED_REMINDERS and the next two columns are comma-separated lists of the reminder
            // method, availability and attendee type constants this calendar accepts.
            eventValues.put(CalendarContract.Calendars.ALLOWED_REMINDERS,"0,1,2,3,4");
            eventValues.put(CalendarContract.Calendars.ALLOWED_AVAILABILITY,"0,1,2");
            eventValues.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES,"0,1,2");
            // Inserting a calendar row goes through the sync-adapter flag plus account name and
            // type on the Uri.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "calendar_location")//注意这里得传入account_type
                    .build();
            if (hasCalendarPermission(context)) {
                Uri result = context.getContentResolver().insert(calendarUri, eventValues);
                long id = result == null ? -1 : ContentUris.parseId(result);
                return id;
            } else {
                return RESULT_NO_PERMISSION;
            }
        } else {
            return RESULT_NO_PERMISSION;
        }
    }

    /**
     * 删除所有由本应用添加到系统日历的事件
     *
     * @param context
     * @return 删除的日历事件个数
     */
    public static int deleteAllEvents(Context context) {
        if (hasCalendarPermission(context)) {
            Uri eventUri = CalendarContract.Events.CONTENT_URI;
            Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
            // The _ID != -1 condition holds for any stored row, so the account name alone decides
            // which events are deleted.
            String mSelection = CalendarContract.Events._ID + " != ?" + " AND "
                    + CalendarContract.Events.ACCOUNT_NAME + " = ?";
            String[] selectionArgs = {String.valueOf(-1), accountName};
            int result = context.getContentResolver().delete(eventUri,
                    mSelection, selectionArgs);
            return result;
        } else {
            return RESULT_NO_PERMISSION;
        }
    }

    /**
     * 删除所有由本应用添加到系统日历的日历
     *
     * @param context
     * @return 删除的日历账户个数
     */
    public static int deleteLocalCalendar(Context context) {
        if (hasCalendarPermission(context)) {
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // Deletes only calendars whose account name and local account type both match.
            String mSelection = "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?) AND (" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?))";
            String[] selectionArgs = new String[]{accountName, CalendarContract.ACCOUNT_TYPE_LOCAL};
            int result = context.getContentResolver().delete(calendarUri,
                    mSelection, selectionArgs);
            // Resetting the cache makes the next getCalendarId search again and, finding nothing,
            // create a new calendar instead of handing back the deleted id.
            cachedCalendarId = -1;
            return result;
        } else {
            return RESULT_NO_PERMISSION;
        }
    }

    /**
     * 根据事件ID删除对应的事件以及其提醒
     *
     * @param context 上下文
     * @param eventID 事件对应的ID
     * @return 删除的事件数目，没删除即返回0 ，一般为1
     */
    public static int deleteEvent(Context context, long eventID) {
        if (hasCalendarPermission(context)) {

            /** 删除此eventID对应的事件 */
            Uri eventUri = CalendarContract.Events.CONTENT_URI;
            Uri reminderUri = CalendarContract.Reminders.CONTENT_URI;
            String mSelection = CalendarContract.Events._ID + " = ?";
            String[] selectionArgs = new String[]{String.valueOf(eventID)};
            int result = context.getContentResolver().delete(eventUri,
                    mSelection, selectionArgs);
            /** 删除此eventID对应的提醒 */
            String mReminSelection = CalendarContract.Reminders.EVENT_ID
                    + " = ?";
            String[] selectionReminArgs = new String[]{String.valueOf(eventID)};
            // Both delete counts are summed, so one event with one reminder gives 1 + 1 = 2.
            result += context.getContentResolver().delete(reminderUri,
                    mReminSelection, selectionReminArgs);
            // Halving turns that sum back into an event count, 2 / 2 = 1, with integer division
            // rounding odd sums down.
            return result / 2;
        } else {
            return RESULT_NO_PERMISSION;
        }

    }

    /**
     * 获得本应用对应的CalendarID，如果已经存在使用存在的，反之，则生成一个新的并返回其CalendarID
     *
     * @param context 上下文
     * @return 单例 CalendarID，错误返回-1
     */
    public static synchronized long getCalendarId(Context context) {

        // Any negative cache, including -2 from a missing permission, triggers a fresh lookup, so
        // a failure is retried on the next call instead of being kept.
        if (cachedCalendarId < 0) {
            // 缓存无效时先查询已有的Calendar，不存在则新建一个
            cachedCalendarId = findCalendarId(context);
            // A calendar is created only when none matches, and the method lock stops two callers
            // from both seeing an empty cache and creating two calendars.
            if (cachedCalendarId < 0) {
                cachedCalendarId = createLocalCalendar(context);
            }
        }

        return cachedCalendarId;


    }


    /**
     * 设置下日历事件的规则
     *
     * @param rule
     * @param startTime
     * @param endTime
     * @return
     */
    private static String buildRecurrenceRule(String rule, long startTime, long endTime) {
        /**
         * 按照rrule格式拼接
         */
        StringBuilder builder = new StringBuilder();
        builder.delete(0, builder.length());
        // The incoming rule is matched as an exact template string; only the listed templates are
        // extended, and any other rule is stored as is.
        switch (rule) {
            //按周重复
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=TH;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=TU;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=WE;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=SA;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=SU;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=MO;UNTIL=":
            case "FREQ=WEEKLY;INTERVAL=1;WKST=MO;BYDAY=FR;UNTIL=":
                // These weekly templates end in UNTIL=, so the formatted end time is appended
                // right after it.
                return builder.append(rule).append(
                        CalendarDateUtils.formatUntilDate(endTime)).toString();
            // This template gets the start date's day of month appended, then an UNTIL clause
            // built from the end time.
            case "FREQ=WEEKLY;INTERVAL=2;WKST=SU;BYMONTHDAY =":
                builder.append(rule).append(
                        CalendarDateUtils.formatMonthDay(startTime));
                builder.append("; UNTIL = ").append(
                        CalendarDateUtils.formatUntilDate(endTime));
                return builder.toString();
            default:
                return rule;
        }
    }


    /**
     * 是否使用系统日历功能（Android N 及以上）
     */
    public static boolean isSystemCalendarSupported() {
        // Writes a log line on each call, including every time hasCalendarPermission runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtils.i("CalendarProviderManager", "使用系统日历功能");
            return true;
        }
        LogUtils.i("CalendarProviderManager", "不使用系统日历功能");
        return false;
    }

    /**
     * 填充日历事件数据
     *
     * @param calendarEvent
     * @param eventValues
     */
    private static void fillEventValues(CalendarEvent calendarEvent, ContentValues eventValues) {

        /**开始时间*/
        eventValues.put(CalendarContract.Events.DTSTART, calendarEvent.getStartTime());

        /**结束时间*/
        eventValues.put(CalendarContract.Events.DTEND, calendarEvent.getEndTime());

        /**日历事件的标题*/
        eventValues.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());

        /**日历事件说明*/
        eventValues.put(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());

        /**日历事件的地点*/
        eventValues.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getLocation());

        /**日历事件的时区*/
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        /**日历事件的级别*/
        eventValues.put(CalendarContract.Events.ACCESS_LEVEL, 0);

        /**日历事件的状态*/
        eventValues.put(CalendarContract.Events.STATUS, 0);

        /*有无提醒*/
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);

        /** 日历事件的忙闲状态 */
        eventValues.put(CalendarContract.Events.AVAILABILITY, 0);
        /** 存在重复规则时设置rrule */
        if (calendarEvent.getRRule() != null)
            eventValues.put(CalendarContract.Events.RRULE, buildRecurrenceRule(calendarEvent.getRRule(), calendarEvent.getStartTime(), calendarEvent.getEndTime()));


    }

    /**
     * 设置对应日历为可见
     * @param context
     * @param calId
     */
    @SuppressLint("MissingPermission")
    private static long makeCalendarVisible(Context context, int calId){
        // Sets VISIBLE to 1 on the calendar row with this id and returns the number of rows
        // updated.
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Calendars.VISIBLE,1);
        String selectionArgs = CalendarContract.Calendars._ID + " = ?";
        String[] selectionArgsID = new String[]{String.valueOf(calId)};
        return context.getContentResolver().update(calendarUri,eventValues,selectionArgs,selectionArgsID);
    }

}
