/*
 * Inserts, queries and deletes events in the Android calendar provider and reports each outcome
 * through a ScheduleCallback. Most operations go through an AsyncQueryHandler on the given
 * ContentResolver, so their results arrive later in its completion method. queryEventById2 and
 * deleteEventById2 call the resolver directly on the calling thread instead. Each path ends in
 * initScheduleCallback, which stores the message and status in the result before calling the
 * callback. An insert is two chained steps: first the event row, then a reminder row keyed by the
 * new event id.
 */
package com.talvotix.utils.calendar

import android.annotation.SuppressLint
import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import com.talvotix.entity.CalendarEventEntity
import com.talvotix.entity.CalendarOperationResult
import com.talvotix.entity.CalendarParams
import com.talvotix.utils.BaseUtil
import com.talvotix.utils.calendar.callback.ScheduleCallback
import com.oblatia.app.common.util.StringUtils
import java.util.TimeZone

/**
 * getColumnIndex returns -1 for a missing column; the lint warning about passing that to the
 * cursor getters is suppressed for the whole class.
 */
@SuppressLint("Range")
class CalendarEventHelper(private val contentResolver: ContentResolver) {

    /**
     * 查询结果处理
     * @param cursor 查询结果
     * @param callbackResult CalendarOperationResult
     * @param callback Callback
     */
    private fun dealQueryResult(cursor:Cursor?, callbackResult: CalendarOperationResult?, callback: ScheduleCallback?){
        var list = mutableListOf<CalendarEventEntity>()
        var resultString:String?=null
        // use closes the cursor after reading; a null cursor skips straight to the no-result
        // branch.
        cursor?.use {
            val indexTitle = it.getColumnIndex("title")
            val indexStartTime = it.getColumnIndex("dtstart")
            val indexEndTime = it.getColumnIndex("dtend")
            val indexText = it.getColumnIndex("description")
            val indexEventId = it.getColumnIndex("_id")
            // Only the first row is read, so the list holds at most one event even if more rows
            // match.
            if(it.moveToFirst()){
                val title = it.getString(indexTitle)
                val text = it.getString(indexText)
                val startTime = it.getLong(indexStartTime)
                val endTime = it.getLong(indexEndTime)
                val eventId = it.getLong(indexEventId)
                val entity = CalendarEventEntity().apply {
                    this.eventId = eventId
                    this.title = title
                    this.content = text
                    this.beginTime = startTime
                    this.endTime = endTime
                }
                resultString =
                    "查询成功，EventId：$eventId" + "\n标题：$title" + "\n开始时间：$startTime" + "\n结束时间：$endTime" + "\n"
                list.add(entity)
            }
        }
        // rt becomes 1 only when that row was read; otherwise it stays 0 and the message says no
        // result. events is set even when the list is empty.
        var rt= 0
        if(list.size>0){
            rt = 1
        }else{
            resultString = "查询无结果"
        }
        callbackResult?.events = list
        initScheduleCallback(callbackResult,resultString,rt,callback)
    }

    /**
     * 控制器回调
     *
     * @param result CalendarOperationResult
     * @param msg 操作结果描述
     * @param rt 操作状态
     * @param callback ScheduleCallback?
     */
    private fun initScheduleCallback(result: CalendarOperationResult?,msg:String?,rt:Int,callback: ScheduleCallback?) {
        // A null result is tolerated; then only the callback receives msg and rt.
        result?.msg=msg
        result?.rt=rt
        callback?.result(result,msg,rt)
    }

    /**
     * 插入日历之后 的 回调
     *
     * @param reminder ContentValues
     * @param callbackResult CalendarOperationResult?
     * @param callback ScheduleCallback?
     */
    private fun insertCalendarReminder(
        reminder: ContentValues,
        callbackResult: CalendarOperationResult?,
        callback: ScheduleCallback?
    ) {

        try {
            // Reports on the reminder insert that follows a successful event insert. A null uri
            // means the provider created no reminder row, and the callback then gets null instead
            // of the prepared event result.
            val handlerReminder = @SuppressLint("HandlerLeak")
            object : AsyncQueryHandler(contentResolver) {
                override fun onInsertComplete(token: Int, cookie: Any?, uri: Uri?) {
                    super.onInsertComplete(token, cookie, uri)
                    if (uri == null) {
                        initScheduleCallback(
                            null,
                            "插入失败",
                            0,
                            callback
                        )
                        return
                    }
                    initScheduleCallback(callbackResult, "添加成功", 1, callback)
                }
            }
            handlerReminder.startInsert(
                3,
                null,
                CalendarContract.Reminders.CONTENT_URI,
                reminder
            )
        }catch (exception:Exception){
            // Only exceptions thrown while starting the insert land here; failures inside the
            // provider arrive as a null uri above.
            exception.printStackTrace()
            initScheduleCallback(null,"插入日历失败",0,callback)
        }

    }

    /**
     * 构建操作结果 CalendarOperationResult
     *
     * @param eventId Long
     * @param beginTime Long
     * @param endTime Long
     * @param title String?
     * @param content String?
     * @return CalendarOperationResult
     */
    private fun warpCalendarOperationResult(eventId:Long,beginTime:Long,endTime:Long,title: String?,content: String?,warnTime:Int,rrule: String?):CalendarOperationResult {
        // Wraps the single inserted event, with its reminder minutes and recurrence rule, in a new
        // result; msg and rt are filled in later by initScheduleCallback.
        val calendarOperationResult = CalendarOperationResult()
        CalendarEventEntity().apply {
            this.eventId = eventId
            this.beginTime =  beginTime
            this.endTime = endTime
            this.title = title
            this.content = content
            this.rrule = rrule
            this.warnTime=warnTime
            calendarOperationResult.events = arrayListOf(this)
        }
        return calendarOperationResult
    }

    /**
     * 根据EventId删除日历
     *
     * @param eventId Long
     * @param callback ScheduleCallback?
     */
    fun deleteEventById(eventId: Long, callback: ScheduleCallback?) {
        val callbackResult = CalendarOperationResult()
        try {
            @SuppressLint("HandlerLeak")
            val deleteHandler = object : AsyncQueryHandler(contentResolver) {
                override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {
                    super.onDeleteComplete(token, cookie, result)
                    // Only exactly one deleted row counts as success. The raw row count is passed
                    // on as rt, so 0 rows gives rt 0 and the failure message.
                    val msg =  if (result == 1)  "删除成功"  else "删除失败"
                    initScheduleCallback(callbackResult,msg, result, callback)
                }
            }
            // AsyncQueryHandler builds a Handler on the calling thread, so this must run on a
            // thread with a Looper; otherwise the exception goes to the catch below.
            deleteHandler.startDelete(
                2,
                null,
                CalendarContract.Events.CONTENT_URI,
                "_id = ?",
                arrayOf(eventId.toString())
            )
        } catch (e: Exception) {
            initScheduleCallback(callbackResult,"删除失败",0,callback)
            e.printStackTrace()
        }
    }

    /**
     * 根据eventid删除
     *
     * @param eventId
     */
    fun deleteEventById2(eventId: Long,callback: ScheduleCallback?) {
        val callbackResult = CalendarOperationResult()
        try {
            // Appending the id targets that single event's row; the delete runs on the calling
            // thread.
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            val eventCount = contentResolver.delete(uri, null, null)
            // rt is 1 whenever delete returns without throwing; the count, which may be 0, appears
            // only in the message.
            initScheduleCallback(callbackResult, "删除成功，删除" + eventCount + "条", 1, callback)

        } catch (e: Exception) {
            initScheduleCallback(callbackResult,"删除失败",0,callback)
            e.printStackTrace()
        }
    }

    /**
     * 根据title删除日历
     *
     * @param title String
     */
    fun deleteEventByTitle(title: String, callback: ScheduleCallback?) {
        val callbackResult = CalendarOperationResult()
        try {
            @SuppressLint("HandlerLeak")
            val deleteHandler = object : AsyncQueryHandler(contentResolver) {
                override fun onDeleteComplete(token: Int, cookie: Any?, result: Int) {
                    super.onDeleteComplete(token, cookie, result)
                    // Any deleted row counts as success; rt is 1 on success and 0 otherwise.
                    val rt = if (result > 0) 1 else 0
                    val msg =  if (rt == 1)  "删除成功"  else "删除失败"
                    initScheduleCallback(callbackResult,msg, rt, callback)
                }
            }
            // Matches the title exactly and has no calendar filter, so every matching event in
            // every visible calendar is removed.
            deleteHandler.startDelete(
                2,
                null,
                CalendarContract.Events.CONTENT_URI,
                "((title = ?))",
                arrayOf(title)
            )

        } catch (e: Exception) {
            e.printStackTrace()
            initScheduleCallback(callbackResult,"删除失败",0,callback)
        }

    }

    /**
     * 插入日历事件
     *
     * @param calendar CalendarParams
     * @param callback ScheduleCallback?
     */
    fun insertEvent(calendar: CalendarParams, callback: ScheduleCallback?) {
        try {
            // A null or blank calendar id stops the insert with a failure callback and a null
            // result.
            val calId = BaseUtil.checkAndAddCalendarAccount()
            if (calId.isNullOrBlank()) {
                initScheduleCallback(null, "插入日历失败", 0, callback)
                return
            }
            val event = calendar.event
            // A begin or end time of 0, or a null title or content, is rejected as missing
            // parameters; an empty title still passes.
            if (event.beginTime != 0L && event.endTime!=0L && event.title != null && event.content != null) {
                //建立AsyncQueryHandler开始插入数据
                @SuppressLint("HandlerLeak")
                val eventQueryHandler = object : AsyncQueryHandler(contentResolver) {
                    override fun onInsertComplete(token: Int, cookie: Any?, uri: Uri?) {
                        super.onInsertComplete(token, cookie, uri)
                        // The reminder values travel as the cookie, so they get the event id only
                        // after the event row exists.
                        if (uri != null && cookie is ContentValues) {
                            // parseId takes the trailing number of the returned uri as the new
                            // event id.
                            val eventId = ContentUris.parseId(uri)
                            val reminder = cookie
                            reminder.put("event_id", eventId)
                            val result = warpCalendarOperationResult(
                                eventId,
                                event.beginTime,
                                event.endTime,
                                event.title,
                                event.content,
                                event.warnTime,
                                event.rrule
                            )
                            insertCalendarReminder(reminder, result, callback)
                        } else {
                            // A failed event insert never creates a reminder; the callback gets a
                            // null result.
                            initScheduleCallback(null, "插入日历失败", 0, callback)
                        }
                    }
                }
                // 开始时间
                val dtStart: Long = event.beginTime
                // 结束时间
                val dtEnd: Long = event.endTime
                // 日历事件contentValues
                val events = ContentValues()
                // 日历id
                events.put("calendar_id", calId)
                // 事件标题
                events.put("title", event.title)
                // 事件描述
                events.put("description", event.content)
                // 开始时间
                events.put("dtstart", dtStart)
                // 结束时间
                events.put("dtend", dtEnd)
                // 有提醒
                events.put("hasAlarm", 1)
                // 时区
                events.put(
                    "eventTimezone",
                    TimeZone.getDefault().id
                )

                // The recurrence rule is written only when non-empty.
                if(!StringUtils.isEmpty(event.rrule)){
                    events.put("rrule", event.rrule)
                }

                //开启异步插入事件
                //插入日历
                // 插入提醒。
                val reminder = ContentValues().apply {
                    // warnTime is stored as the reminder's minutes value.
                    put(
                        "minutes",
                        event.warnTime
                    )
                    put(
                        "method",
                        1
                    )
                }
                // The event insert starts with the reminder as its cookie; onInsertComplete then
                // chains to insertCalendarReminder, so the callback fires only after both steps.
                eventQueryHandler.startInsert(
                    3,
                    reminder,
                    CalendarContract.Events.CONTENT_URI,
                    events
                )
            } else {
                // Invalid input returns without touching the provider.
                initScheduleCallback(null,"参数为空",0,callback)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Covers exceptions from the account check and from building or starting the insert.
            initScheduleCallback(null,"插入日历失败",0,callback)
        }
    }

    /**
     * 根据EventId查询日历
     *
     * @param eventId Long
     * @param callback ScheduleCallback?
     */
    fun queryEventById(eventId: Long, callback: ScheduleCallback?) {
        val callbackResult = CalendarOperationResult()
        try {
            @SuppressLint("HandlerLeak")
            val eventQueryHandler = object : AsyncQueryHandler(contentResolver) {
                // Runs on the thread that created the handler; dealQueryResult closes the cursor.
                override fun onQueryComplete(token: Int, cookie: Any?, cursor: Cursor?) {
                    super.onQueryComplete(token, cookie, cursor)
                    dealQueryResult(cursor,callbackResult,callback)
                }

            }
            // These projection names match the columns that dealQueryResult looks up by name.
            eventQueryHandler.startQuery(
                1,
                null,
                CalendarContract.Events.CONTENT_URI,
                arrayOf("title", "dtstart", "dtend", "description", "_id"),
                "_id = ?",
                arrayOf(eventId.toString()),
                null
            )
        } catch (e: Exception) {
            initScheduleCallback(callbackResult,"查询失败",0,callback)
            e.printStackTrace()
        }
    }

    /**
     * 根据eventid查询
     *
     * @param eventId
     */
    fun queryEventById2(eventId: Long,callback: ScheduleCallback?) {
        val callbackResult = CalendarOperationResult()
        val cursor: Cursor?
        try {
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            // Synchronous query on the calling thread; dealQueryResult reports a null cursor as no
            // result.
            cursor = contentResolver.query(
                uri, arrayOf("title", "dtstart", "dtend", "description", "_id"), null, null, null
            )
            dealQueryResult(cursor,callbackResult,callback)
        } catch (e: Exception) {
            // Any exception from the query or from reading the cursor gives rt 0 with the
            // query-failed message.
            initScheduleCallback(callbackResult,"查询失败",0,callback)
            e.printStackTrace()
        }
    }


}
