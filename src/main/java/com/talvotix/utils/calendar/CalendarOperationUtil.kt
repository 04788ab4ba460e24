/*
 * Bridges calendar requests from web pages and native callers to the Android calendar provider,
 * running insert, delete and query work on events. Every public entry point checks that both
 * READ_CALENDAR and WRITE_CALENDAR are held, runs the provider work right away if so, and
 * otherwise shows a consent dialog; only the accept button leads on to a runtime permission
 * request. Results go back either through a ScheduleCallback as a CalendarOperationResult or, for
 * web requests, as a CallbackH5Entity status of 1 or 0.
 * CalendarRemindUtil.calendarPermissionRequestCount is shared state: it is reset to 0 whenever
 * permission is found or granted, and counts refusals so a later refusal can open the system
 * settings page. Batched web operations go through the lazy singleton instance.
 */
package com.talvotix.utils.calendar

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.CalendarContract
import android.support.v4.app.ActivityCompat
import android.util.Log
import com.alibaba.fastjson.JSONArray
import com.talvotix.R
import com.talvotix.entity.CalendarEventEntity
import com.talvotix.entity.CalendarOperationResult
import com.talvotix.entity.CalendarParams
import com.talvotix.entity.CallbackH5Entity
import com.talvotix.utils.AppUtils
import com.talvotix.utils.CalendarRemindUtil
import com.talvotix.utils.PermissionPageUtil
import com.talvotix.utils.calendar.callback.ScheduleCallback
import com.talvotix.view.dialog.GeneralDialog
import com.talvotix.view.dialog.listener.OnDialogListener
import com.library.util.JsonUtil
import com.oblatia.app.common.callback.CommomCallBack
import com.oblatia.dilutions.utils.DilutionsUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.protocol.ProtocolUIManager
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no per-call state apart from the log tag, so the shared instance in the companion object
 * can serve every caller.
 */
class CalendarOperationUtil {

    private val TAG = "CalendarOperationUtil"

    /**
     * Sends one status code back to the caller: directly to a CommomCallBack when one is given,
     * otherwise through the JS bridge to the topmost WebView under callbackPath. If serialization
     * yields an empty string, nothing is sent, and any exception is printed and swallowed, so the
     * page gets no reply in either case.
     */
    private fun callbackForH5(callback: Any?, callbackPath: String?, rt: Int) {
        try {
            val callbackEntity = CallbackH5Entity()
            callbackEntity.status = rt
            val json = JsonUtil.toJson(callbackEntity)
            if (com.oblatia.app.common.util.StringUtils.isEmpty(json)) {
                return
            }
            // Anything that is not a CommomCallBack, including null, falls through to the WebView
            // dispatch, so callbackPath must be valid whenever callback is not that type.
            if (callback != null && callback is CommomCallBack) {
                val commomCallBack = callback as CommomCallBack
                commomCallBack.onResult(json)
            } else {
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().topWebView, callbackPath, json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns the "events" array from the request into entities by writing each element back to a
     * JSON string and parsing it as CalendarEventEntity. A null array gives an empty list, and
     * elements whose parse result is null are skipped, so the list can be shorter than the array.
     */
    private fun getEvents(jsonArray: JSONArray?): MutableList<CalendarEventEntity> {
        val evenList = ArrayList<CalendarEventEntity>()
        if (jsonArray != null) {
            for (`object` in jsonArray) {
                val eventEntity = JsonUtil.fromJson(`object`.toString(), CalendarEventEntity::class.java)
                eventEntity?.let { evenList.add(it) }
            }
        }
        return evenList
    }

    /**
     * Routes a single event to the public insert, delete or query method of the shared instance by
     * operateType, and any operateType other than the three constants does nothing. Any callback
     * with rt other than 1 sets the shared status to 0, and nothing sets it back to 1.
     */
    private fun handleCalendarOperation(operateType: Int, event: CalendarEventEntity, operationStatus: AtomicInteger) {
        if (operateType == INSERT) {
            val calendarParams = CalendarParams()
            calendarParams.event = event
            // The insert result comes from CalendarRemindUtil.setCalendar, so the status only
            // reflects it if that callback has run before handleCalendarOperations reads the
            // status.
            instance.insertCalendar(calendarParams) { result, msg, rt ->
                if (rt != 1) {
                    operationStatus.set(0)
                }
            }
        } else if (operateType == DELETE) {
            // Only the title is matched here, so every event with this title is deleted whatever
            // its times.
            instance.deleteEventByTitleAndTime(event.title, event.beginTime, event.endTime) { result, msg, rt ->
                if (rt != 1) {
                    operationStatus.set(0)
                }
            }
        } else if (operateType == QUERY) {
            // A query that matches no rows reports rt 0, so an event not found in the calendar
            // marks the whole batch as failed.
            instance.queryEventByTitleAndTime(event.title, event.beginTime, event.endTime) { result, msg, rt ->
                if (rt != 1) {
                    operationStatus.set(0)
                }
            }
        }
    }

    /**
     * Runs every event and folds the results into one status, starting at 1. Example: three events
     * where the second query finds nothing gives 1, then 0, and 0 stays, so 0 is returned. An
     * empty list returns 1, and an exception while looping returns 0. The value is read right
     * after the loop, so it only covers callbacks that have already run; the delete and query
     * paths call back synchronously when permission is held.
     */
    private fun handleCalendarOperations(events: List<CalendarEventEntity>, operateType: Int): Int {
        try {
            val operationStatus = AtomicInteger(1)
            for (event in events) {
                event?.let {
                    handleCalendarOperation(operateType, it, operationStatus)
                }
            }
            return operationStatus.get()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Both calendar permissions must be granted. With no current activity the answer is false,
     * which handleCalendar treats the same as not granted.
     */
    private fun isGrantedReadAndWritePermission(): Boolean {
        val activity: Activity = AppUtils.getCurActivity() ?: return false
        val rxPermissions = RxPermissions(activity)
        var hasPermission = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
        hasPermission = hasPermission and (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR))
        return hasPermission
    }

    /**
     * Runs after the user accepts the consent dialog for a web request. It asks the system for
     * both permissions, and RxPermissions emits true only when both are granted.
     */
    private fun requestCalendarPermission(events: List<CalendarEventEntity>, callback: Any?, callbackPath: String?, operateType: Int) {
        val rxPermissions = RxPermissions(AppUtils.getCurActivity())
        rxPermissions.request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean?) {
                        if (granted == true) {
                            //打开日历权限
                            val rt = handleCalendarOperations(events, operateType)
                            callbackForH5(callback, callbackPath, rt)
                            CalendarRemindUtil.calendarPermissionRequestCount = 0
                        } else {
                            val activity = AppUtils.getCurActivity()
                            val shouldShowRequestPermissionRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR)
                            val shouldShowRequestPermissionRationale2 = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CALENDAR)
                            // The rationale check returns false once the user has chosen not to be
                            // asked again, which this branch treats as a hard denial.
                            if ((!shouldShowRequestPermissionRationale1 || !shouldShowRequestPermissionRationale2)) {
                                // 已经禁止
                                if (CalendarRemindUtil.calendarPermissionRequestCount >= 1) {
                                    PermissionPageUtil(activity).jumpPermissionSetting()
                                }
                                CalendarRemindUtil.calendarPermissionRequestCount++
                            }
                            // The page always gets a 0 on denial, whether or not the settings page
                            // was opened.
                            callbackForH5(callback, callbackPath, 0)
                        }
                    }
                })
    }

    /**
     * Builds and shows the consent dialog whose title includes the app name. The caller's listener
     * decides what each button does: left means decline and right means go on to request
     * permission.
     */
    private fun showRequestCalendarPermissionDialog(listener: OnDialogListener) {
        try {
            val activity: Activity = AppUtils.getCurActivity() ?: return
            val appName: String = AppContextHolder.getContext().resources.getString(R.string.talvotix_app_name)
            val builder = GeneralDialog.Builder(activity)
            val dialog = builder.setSubContent(AppContextHolder.getContext().resources.getString(R.string.talvotix_request_calendar_permission_new))
                    .setContent(AppContextHolder.getContext().resources.getString(R.string.talvotix_request_calendar_permission_new_title, appName))
                    .setLeftBtnText(AppContextHolder.getContext().resources.getString(R.string.talvotix_request_calendar_permission_left_button))
                    .setRightBtnText(AppContextHolder.getContext().resources.getString(R.string.talvotix_request_calendar_permission_right_button))
                    .setRightBtnTextColor(R.color.talvotix_common_main_color)
                    .setOnDialogListener(listener)
                    .build()
            // The dialog is skipped when the activity is going away, the builder gave no dialog,
            // or it is already showing. In that case neither listener method runs, so callers that
            // wait on a button get no reply.
            if (activity.isDestroyed || activity.isFinishing || dialog == null || dialog.isShowing) {
                return
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same kind of dialog with the tip strings and fixed button labels, and uses the
     * same show guards as the consent dialog.
     */
    private fun showSysTipDialog(listener: OnDialogListener) {
        try {
            val activity: Activity = AppUtils.getCurActivity() ?: return
            val appName: String = AppContextHolder.getContext().resources.getString(R.string.talvotix_app_name)
            val builder = GeneralDialog.Builder(activity)
            val dialog = builder.setSubContent(AppContextHolder.getContext().resources.getString(R.string.talvotix_request_calendar_permission_tip, appName))
                    .setContent(AppContextHolder.getContext().resources.getString(R.string.talvotix_request_calendar_permission_tip_title))
                    .setLeftBtnText("取消")
                    .setRightBtnText("去开启")
                    .setRightBtnTextColor(R.color.talvotix_common_main_color)
                    .setOnDialogListener(listener)
                    .build()
            if (activity.isDestroyed || activity.isFinishing || dialog == null || dialog.isShowing) {
                return
            }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 插入日历事件
     *
     * @param calendar
     * @param callback
     */
    public fun insertCalendar(calendar: CalendarParams, callback: ScheduleCallback?) {
        try {
            // A missing event or a missing current activity returns without calling the callback.
            if (calendar.event == null) return
            val activity: Activity = AppUtils.getCurActivity() ?: return
            val rxPermissions = RxPermissions(activity)
            var hasPermission = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
            hasPermission = hasPermission and (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR))
            if (hasPermission) {
                //打开日历权限
                CalendarRemindUtil.calendarPermissionRequestCount = 0
                val event = calendar.event
                // With permission held, writing the event and reporting to the callback are left
                // to CalendarRemindUtil, which also gets the warning time and recurrence rule.
                CalendarRemindUtil.setCalendar(activity, event.beginTime, event.endTime, event.title, event.content, event.warnTime, event.rrule, callback)
            } else {
                showRequestCalendarPermissionDialog(object : OnDialogListener {
                    override fun onLeftClick(dialog: Dialog?, type: Int) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        if (callback != null) {
                            callback.result(null, "用户未授权", 0)
                        }
                    }

                    override fun onRightClick(dialog: Dialog?, type: Int) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        val event = calendar.event
                        // Unlike the delete and query methods, the permission request and the
                        // insert after it are left to CalendarRemindUtil, which receives the
                        // activity and every event field needed to finish the insert.
                        CalendarRemindUtil.requestCalendarPermission(activity, event.beginTime, event.endTime, event.title, event.content, event.warnTime, event.rrule, callback)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除事件Id删除日历事件
     *
     * @param callback
     */
    public fun deleteEventById(eventId: Long, callback: ScheduleCallback?) {
        try {
            val activity: Activity = AppUtils.getCurActivity() ?: return
            val rxPermissions = RxPermissions(activity)
            var hasPermission = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
            hasPermission = hasPermission and (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR))
            if (hasPermission) {
                //打开日历权限
                CalendarRemindUtil.calendarPermissionRequestCount = 0
                // Calls the private Context overload, which never throws and always returns a
                // result object for the callback.
                val result = deleteEventById(activity, eventId)
                if (callback != null) {
                    callback.result(result, result.msg, result.rt)
                }
            } else {
                showRequestCalendarPermissionDialog(object : OnDialogListener {
                    override fun onLeftClick(dialog: Dialog?, type: Int) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        if (callback != null) {
                            callback.result(null, "用户未授权", 0)
                        }
                    }

                    override fun onRightClick(dialog: Dialog?, type: Int) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        // Reuses the RxPermissions bound to the activity captured before the
                        // dialog was shown.
                        rxPermissions.request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                                .subscribe(object : Consumer<Boolean> {
                                    override fun accept(granted: Boolean?) {
                                        if (granted == true) {
                                            //打开日历权限
                                            val result = deleteEventById(activity, eventId)
                                            if (callback != null) {
                                                callback.result(result, result.msg, result.rt)
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.result(null, "用户未授权", 0)
                                            }
                                        }
                                    }
                                })
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 条件删除日历事件
     *
     * @param selection
     * @param selectionArgs
     * @param callback 
     */
    public fun deleteEventsBySelection(selection: String, selectionArgs: Array<String>, callback: ScheduleCallback?) {
        try {
            val activity: Activity = AppUtils.getCurActivity() ?: return
            val rxPermissions = RxPermissions(activity)
            var hasPermission = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
            hasPermission = hasPermission and (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR))
            if (hasPermission) {
                //打开日历权限
                CalendarRemindUtil.calendarPermissionRequestCount = 0
                // Selection and arguments go to the provider unchanged, so the caller owns the
                // query syntax and the number of placeholders.
                val result = deleteEventsBySelection(activity, selection, selectionArgs)
                if (callback != null) {
                    callback.result(result, result.msg, result.rt)
                }
            } else {
                showRequestCalendarPermissionDialog(object : OnDialogListener {
                    override fun onLeftClick(dialog: Dialog?, type: Int) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        if (callback != null) {
                            callback.result(null, "用户未授权", 0)
                        }
                    }

                    override fun onRightClick(dialog: Dialog?, type: Int) {
                        if (dialog != null) {
                            dialog.dismiss()
                        }
                        rxPermissions.request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                                .subscribe(object : Consumer<Boolean> {
                                    override fun accept(granted: Boolean?) {
                                        if (granted == true) {
                                            //打开日历权限
                                            val result = deleteEventsBySelection(activity, selection, selectionArgs)
                                            if (callback != null) {
                                                callback.result(result, result.msg, result.rt)
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.result(null, "用户未授权", 0)
                                            }
                                        }
                                    }
                                })
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据事件的标题删除（开始、结束时间不参与匹配）
     *
     * @param title
     * @param beginTime
     * @param endTime
     * @param callback 
     */
    public fun deleteEventByTitleAndTime(title: String, beginTime: Long, endTime: Long, callback: ScheduleCallback?) {
        val model = Build.MODEL
        // Only the title is bound, as the single argument for the one placeholder.
        val selection = "((" + CalendarContract.Events.TITLE + " = ?))"
        val selectionArgs = arrayOf(title)
        deleteEventsBySelection(selection, selectionArgs, callback)
    }

    /**
     * 删除事件Id删除日历事件
     *
     * @param context
     * @param eventId
     */
    private fun deleteEventById(context: Context, eventId: Long): CalendarOperationResult {
        val result = CalendarOperationResult()
        try {
            // Appending the id to the events URI targets that one row, so no selection is needed.
            val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            val rows = context.contentResolver.delete(deleteUri, null, null)
            // rt is set to 1 whenever the provider call returns, even when 0 rows were deleted
            // because no event has that id.
            result.msg = "删除成功，删除" + rows + "条"
            result.rt = 1
        } catch (e: Exception) {
            result.msg = "删除失败"
            e.printStackTrace()
        } finally {
            // 任何错误都不向外抛出，始终返回当前结果
            return result
        }
    }

    /**
     * 条件删除日历事件
     *
     * @param context
     * @param selection
     * @param selectionArgs
     */
    private fun deleteEventsBySelection(context: Context, selection: String, selectionArgs: Array<String>): CalendarOperationResult {
        val result = CalendarOperationResult()
        try {
            val deleteUri = CalendarContract.Events.CONTENT_URI
            // Deletes every event row matching the selection, and the count goes into the message.
            val rows = context.contentResolver.delete(deleteUri, selection, selectionArgs)
            result.msg = "删除成功，删除" + rows + "条"
            result.rt = 1
        } catch (e: Exception) {
            result.msg = "删除失败"
            e.printStackTrace()
        } finally {
            // 任何错误都不向外抛出，始终返回当前结果
            return result
        }
    }

    public fun queryCalendarEventTest() {
        // Looks up events with the title that insertCalendarTest writes and logs each match's id
        // and title.
        queryBySelection("((" + CalendarContract.Events.TITLE + " = ?))", arrayOf("测试插入日历提醒")) { result, msg, rt ->
            run {
                Log.e(TAG, "CalendarOperationUtil===>日历:" + msg)
                if (result != null && result.events != null) {
                    // withIndex numbers the matches from 0 in provider order, since no sort order
                    // is passed to the query.
                    for ((index, e) in result.events.withIndex()) {
                        Log.e(TAG, "CalendarOperationUtil===>第:" + index + "条：" + "eventId=" + e?.eventId + ",title=" + e.title)
                    }
                }
            }
        }
    }

    /**
     * 根据条件查询日历事件
     * @param selection
     * @param selectionArgs
     * @param callback
     */
    public fun queryBySelection(selection: String, selectionArgs: Array<String>, callback: ScheduleCallback?) {
        // Unlike the delete methods, this is not inside a try block, so an exception from the
        // permission check or the dialog reaches the caller.
        val activity: Activity = AppUtils.getCurActivity() ?: return
        val rxPermissions = RxPermissions(activity)
        var hasPermission = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
        hasPermission = hasPermission and (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR))
        if (hasPermission) {
            //打开日历权限
            CalendarRemindUtil.calendarPermissionRequestCount = 0
            // Results are delivered synchronously on the calling thread when permission is already
            // held.
            val result = queryBySelection(activity, selection, selectionArgs)
            if (callback != null) {
                callback.result(result, result.msg, result.rt)
            }
        } else {
            showRequestCalendarPermissionDialog(object : OnDialogListener {
                override fun onLeftClick(dialog: Dialog?, type: Int) {
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    if (callback != null) {
                        callback.result(null, "用户未授权", 0)
                    }
                }

                override fun onRightClick(dialog: Dialog?, type: Int) {
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    rxPermissions.request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                            .subscribe(object : Consumer<Boolean> {
                                override fun accept(granted: Boolean?) {
                                    if (granted == true) {
                                        //打开日历权限
                                        val result = queryBySelection(activity, selection, selectionArgs)
                                        if (callback != null) {
                                            callback.result(result, result.msg, result.rt)
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.result(null, "用户未授权", 0)
                                        }
                                    }
                                }
                            })
                }
            })
        }
    }

    /**
     * Works like queryBySelection but targets one event through its id URI, and it is also not
     * wrapped in a try block.
     */
    public fun queryEventById(eventId: Long, callback: ScheduleCallback?) {
        val activity: Activity = AppUtils.getCurActivity() ?: return
        val rxPermissions = RxPermissions(activity)
        var hasPermission = rxPermissions.isGranted(Manifest.permission.READ_CALENDAR)
        hasPermission = hasPermission and (rxPermissions.isGranted(Manifest.permission.WRITE_CALENDAR))
        if (hasPermission) {
            //打开日历权限
            CalendarRemindUtil.calendarPermissionRequestCount = 0
            val result = queryEventById(activity, eventId)
            if (callback != null) {
                callback.result(result, result.msg, result.rt)
            }
        } else {
            showRequestCalendarPermissionDialog(object : OnDialogListener {
                override fun onLeftClick(dialog: Dialog?, type: Int) {
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    if (callback != null) {
                        callback.result(null, "用户未授权", 0)
                    }
                }

                override fun onRightClick(dialog: Dialog?, type: Int) {
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    rxPermissions.request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                            .subscribe(object : Consumer<Boolean> {
                                override fun accept(granted: Boolean?) {
                                    if (granted == true) {
                                        //打开日历权限
                                        val result = queryEventById(activity, eventId)
                                        if (callback != null) {
                                            callback.result(result, result.msg, result.rt)
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.result(null, "用户未授权", 0)
                                        }
                                    }
                                }
                            })
                }
            })
        }
    }

    public fun queryEventByTitleAndTime(title: String, beginTime: Long, endTime: Long, callback: ScheduleCallback?) {
        // Matches the title and the exact start and end times, with the times bound as decimal
        // strings of the Long millisecond values.
        val selection = "((" + CalendarContract.Events.TITLE + " = ?) AND (" + CalendarContract.Events.DTSTART + " = ?) AND (" + CalendarContract.Events.DTEND + " = ?) )"
        // "" + beginTime turns the Long into its decimal text, since selection arguments must be
        // strings.
        val selectionArgs = arrayOf(title, "" + beginTime, "" + endTime)
        queryBySelection(selection, selectionArgs, callback)
    }

    /**
     * 根据条件查询日历
     *
     * @param context
     * @param selection
     * @param selectionArgs
     */
    private fun queryBySelection(context: Context, selection: String?, selectionArgs: Array<String>?): CalendarOperationResult {
        // Reads title, start, end, description and id for every matching row into a list. Column
        // indexes come from the projection, so all five columns are present.
        val result = CalendarOperationResult()
        val list = ArrayList<CalendarEventEntity>()
        try {
            val eventCursor: Cursor? = context.contentResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    arrayOf(
                            CalendarContract.Events.TITLE,
                            CalendarContract.Events.DTSTART,
                            CalendarContract.Events.DTEND,
                            CalendarContract.Events.DESCRIPTION,
                            CalendarContract.Events._ID
                    ),
                    selection,
                    selectionArgs,
                    null)
            // use closes the cursor even if reading a row throws. A null cursor skips the loop and
            // gives the no-result outcome.
            eventCursor?.use {
                while (eventCursor.moveToNext()) {
                    val titleIndex = eventCursor.getColumnIndex(CalendarContract.Events.TITLE)
                    val dtstartIndex = eventCursor.getColumnIndex(CalendarContract.Events.DTSTART)
                    val dtendIndex = eventCursor.getColumnIndex(CalendarContract.Events.DTEND)
                    val descriptionIndex = eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)
                    val eventIdIndex = eventCursor.getColumnIndex(CalendarContract.Events._ID)
                    val title = eventCursor.getString(titleIndex)
                    val content = eventCursor.getString(descriptionIndex)
                    val beginTime = eventCursor.getLong(dtstartIndex)
                    val endTime = eventCursor.getLong(dtendIndex)
                    val eventId = eventCursor.getLong(eventIdIndex)
                    val event = CalendarEventEntity()
                    event.eventId = eventId
                    event.title = title
                    event.content = content
                    event.beginTime = beginTime
                    event.endTime = endTime
                    list.add(event)
                }
            }
            // rt becomes 1 only when at least one row was read. Example: two matching rows give rt
            // 1 and a message with the count 2, while zero rows leave rt alone and give the
            // no-result message.
            if (list.size > 0) {
                result.rt = 1
                result.msg = "查询成功，查询到" + list.size + "条日历事件"
            } else {
                result.msg = "查询无结果"
            }
            // The list is attached even when it is empty, so callers can iterate events without
            // getting null on the success and no-result paths.
            result.events = list
        } catch (e: Exception) {
            result.msg = "查询失败"
            e.printStackTrace()
        } finally {
            // 任何错误都不向外抛出，始终返回当前结果
            return result
        }
    }

    /**
     * 根据事件Id查询日历事件
     * @param context
     * @param eventId
     */
    private fun queryEventById(context: Context, eventId: Long): CalendarOperationResult {
        val result = CalendarOperationResult()
        try {
            // The id URI limits the query to that single event, so only the first row is read.
            val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            val eventCursor: Cursor? = context.contentResolver.query(
                    uri,
                    arrayOf(
                            CalendarContract.Events.TITLE,
                            CalendarContract.Events.DTSTART,
                            CalendarContract.Events.DTEND,
                            CalendarContract.Events.DESCRIPTION,
                            CalendarContract.Events._ID
                    ),
                    null,
                    null,
                    null)
            val list = ArrayList<CalendarEventEntity>()
            // The use block yields the detail message for a found event or null for an empty
            // cursor. A null cursor also gives null, and the empty list then picks the no-result
            // message.
            val message = eventCursor?.use {
                val titleIndex = eventCursor.getColumnIndex(CalendarContract.Events.TITLE)
                val dtstartIndex = eventCursor.getColumnIndex(CalendarContract.Events.DTSTART)
                val dtendIndex = eventCursor.getColumnIndex(CalendarContract.Events.DTEND)
                val descriptionIndex = eventCursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)
                val eventIdIndex = eventCursor.getColumnIndex(CalendarContract.Events._ID)
                if (eventCursor.moveToFirst()) {
                    val title = eventCursor.getString(titleIndex)
                    val content = eventCursor.getString(descriptionIndex)
                    val beginTime = eventCursor.getLong(dtstartIndex)
                    val endTime = eventCursor.getLong(dtendIndex)
                    val eventId = eventCursor.getLong(eventIdIndex)
                    val event = CalendarEventEntity()
                    event.eventId = eventId
                    event.title = title
                    event.content = content
                    event.beginTime = beginTime
                    event.endTime = endTime
                    val msgBuilder = StringBuilder()
                    msgBuilder.append("查询成功，EventId：")
                    msgBuilder.append(eventId)
                    msgBuilder.append("\n")
                    msgBuilder.append("标题：")
                    msgBuilder.append(title)
                    msgBuilder.append("\n")
                    msgBuilder.append("开始时间：")
                    // Start and end times go into the message as raw millisecond numbers, not
                    // formatted dates.
                    msgBuilder.append(beginTime)
                    msgBuilder.append("\n")
                    msgBuilder.append("结束时间：")
                    msgBuilder.append(endTime)
                    msgBuilder.append("\n")
                    list.add(event)
                    msgBuilder.toString()
                }else{
                    null
                }
            }
            if (list.size > 0) {
                result.rt = 1
                // Success puts the multi-line detail text into msg in place of the short count
                // message that queryBySelection uses.
                result.msg = message
            } else {
                result.msg = "查询无结果"
            }
            result.events = list
        } catch (e: Exception) {
            result.msg = "查询失败"
            e.printStackTrace()
        } finally {
            // 任何错误都不向外抛出，始终返回当前结果
            return result
        }
    }

    /**
     * Inserts a sample event that lasts two hours: endTime is beginTime plus 2 * 60 * 60 * 1000 =
     * 7,200,000 ms.
     */
    public fun insertCalendarTest() {
        val calendarEntity = CalendarParams()
        val eventEntity = CalendarEventEntity()
        eventEntity.beginTime = 1686545354000
        eventEntity.endTime = 1686545354000 + 2 * 60 * 60 * 1000
        eventEntity.title = "测试插入日历提醒"
        eventEntity.content = "每天10点签到"
        // A warning time of 0 is passed straight through to CalendarRemindUtil.setCalendar.
        eventEntity.warnTime = 0
        // In iCalendar recurrence syntax this makes the event repeat daily for 30 occurrences.
        eventEntity.rrule = "FREQ=DAILY;COUNT=30"
        calendarEntity.event = eventEntity
        insertCalendar(calendarEntity) { result, msg, rt ->
            run {
                if (result != null) {
                    val events = result.events
                    if (events != null) {
                        for (e in events) {
                            // Logs each event id that comes back in the result from the insert
                            // path.
                            Log.e(TAG, "日历插入事件eventId:" + e?.eventId)
                        }
                    }
                }
            }
        }
    }

    public fun deleteCalendarEventTest() {
        // Uses the same title and times as insertCalendarTest, but deletion matches on the title
        // alone, so every event with that title is removed.
        deleteEventByTitleAndTime("测试插入日历提醒", 1686545354000, 1686545354000 + 2 * 60 * 60 * 1000) { result, msg, rt ->
            run {
                Log.e(TAG, "CalendarOperationUtil===>日历:" + msg)
            }
        }
    }

    companion object {

        /**
         * 与H5交互 插入日历事件
         */
        @JvmField
        val INSERT = 1
        /**
         * 与H5交互 查询日历事件
         */
        @JvmField
        val QUERY = 3
        /**
         * 与H5交互 删除日历事件
         */
        @JvmField
        val DELETE = 2

        /**
         * Kotlin's default lazy is synchronized, so every caller shares one instance, created on
         * first use.
         */
        val instance: CalendarOperationUtil by lazy {
            CalendarOperationUtil()
        }
    }

    /**
     * 处理日历
     *
     * @param uri
     * @param callback
     * @param protocolPath
     * @param operateType 操作方式 @see INSERT， QUERY，DELETE 1:添加  2:删除  3:查询
     */
    public fun handleCalendar(uri: String?, callback: Any?, protocolPath: String?, operateType: Int) {
        try {
            // The events, along with the flag saying whether to ask for permission, arrive as
            // parameters parsed from the request URI.
            val json = DilutionsUtil.parseUriParams(uri)
            // When this flag is false and permission is missing, the request fails at once with 0
            // and no dialog is shown.
            val isRequestPermission = json.getBoolean("is_request_permission") //是否弹框请求权限
            val jsonArray = json.getJSONArray("events")
            val events = instance.getEvents(jsonArray)
            // An empty or unparseable event list is answered with 0 before any permission is
            // checked or requested.
            if (events.isEmpty()) {
                callbackForH5(callback, protocolPath, 0)
                return
            }

            val hasPermission = instance.isGrantedReadAndWritePermission()
            if (!isRequestPermission && !hasPermission) {
                callbackForH5(callback, protocolPath, 0)
                return
            }
            if (hasPermission) {
                //打开日历权限
                val rt = handleCalendarOperations(events, operateType)
                callbackForH5(callback, protocolPath, rt)
                CalendarRemindUtil.calendarPermissionRequestCount = 0
            } else {
                // Reached only when permission is missing and the flag is set, because the other
                // missing-permission case has already returned.
                if (isRequestPermission) {
                    //是否弹框请求权限
                    showRequestCalendarPermissionDialog(object : OnDialogListener {
                        override fun onLeftClick(dialog: Dialog?, type: Int) {
                            if (dialog != null) {
                                dialog.dismiss()
                            }
                            callbackForH5(callback, protocolPath, 0)
                        }

                        override fun onRightClick(dialog: Dialog?, type: Int) {
                            if (dialog != null) {
                                dialog.dismiss()
                            }
                            // Accepting moves on to the system permission request, which sends the
                            // page's reply itself on both grant and denial.
                            requestCalendarPermission(events, callback, protocolPath, operateType)
                        }
                    })
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a malformed URI or missing keys, is answered with 0 so the
            // page still gets a reply.
            callbackForH5(callback, protocolPath, 0)
            e.printStackTrace()
        }
    }
}
