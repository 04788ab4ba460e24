/*
 * Adds a repeating calendar event, first asking for calendar permission through a dialog when
 * needed. It also stores when a reminder was last saved, so callers can throttle reminders. When
 * READ_CALENDAR and WRITE_CALENDAR are both granted, addCalendarRemind resets CalendarRemindUtil's
 * request counter and writes the event directly. Otherwise it shows a GeneralDialog whose
 * RemindDialogListener carries the same event data into the permission request.
 * scheduleDailyRemind builds an event for tomorrow from 10:00 to 11:00 that repeats daily.
 * shouldRemind and saveRemindTime share one MMKV key holding a millisecond timestamp as text.
 */
package com.quasalia.task.controller

import android.Manifest
import android.app.Activity
import android.app.Dialog
import com.talvotix.R
import com.talvotix.utils.CalendarRemindUtil
import com.talvotix.view.dialog.GeneralDialog
import com.talvotix.view.dialog.listener.OnDialogListener
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.util.CalendarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Calendar

class CalendarRemindController private constructor() {
    private val moduleName = "task_main_controller"
    /**
     * MMKV store under the module name "task_main_controller"; it holds the saved reminder time.
     */
    private val prefs = MmkvStore(AppContextHolder.getContext(), moduleName, false)

    companion object {
        val instance: CalendarRemindController by lazy { CalendarRemindController() }
    }

    /**
     * 添加日历提醒
     */
    fun addCalendarRemind(
        activity: Activity?,
        startMillis: Long,
        endMillis: Long,
        title: String?,
        description: String?,
        calendarType: Int,
        eventRule: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        // A null activity returns at once and the callback is never invoked.
        if (activity == null) return
        try {
            val permissions = RxPermissions(activity)
            val hasCalendarPermission = permissions.isGranted(Manifest.permission.READ_CALENDAR)
            val hasWriteCalendarPermission = permissions.isGranted(Manifest.permission.WRITE_CALENDAR)

            if (hasCalendarPermission && hasWriteCalendarPermission) {
                CalendarRemindUtil.calendarPermissionRequestCount = 0
                // Both permissions are already granted, so the event is written directly. The
                // callback gets true only when setCalendar reports a result of 1.
                CalendarRemindUtil.setCalendar(
                    activity, startMillis, endMillis, title,
                    description, calendarType, eventRule
                ) { _, _, result -> callback?.invoke(result == 1) }
            } else {
                // 请求日历相关权限
                showPermissionDialog(
                    activity, startMillis, endMillis, title,
                    description, calendarType, eventRule, callback
                )
            }
        } catch (e: Exception) {
            // An exception is only printed and the callback is not invoked.
            e.printStackTrace()
        }
    }

    /**
     * Passes every event field to the listener so that the same event can be written once
     * permission is granted.
     */
    private fun showPermissionDialog(
        activity: Activity?,
        startMillis: Long,
        endMillis: Long,
        title: String?,
        description: String?,
        calendarType: Int,
        eventRule: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        if (activity == null) return
        val dialog = GeneralDialog.Builder(activity)
            .setSubContent("用于为您提供福利领取提醒。您可在手机权限管理中关闭")
            .setContent("“星橙”想访问您的日历")
            .setLeftBtnText(
                AppContextHolder.getContext().resources.getString(
                    com.quasalia.task.R.string.talvotix_request_calendar_permission_left_button
                )
            )
            .setRightBtnText(
                AppContextHolder.getContext().resources.getString(
                    com.quasalia.task.R.string.talvotix_request_calendar_permission_right_button
                )
            )
            .setRightBtnTextColor(R.color.talvotix_common_main_color)
            .setOnDialogListener(RemindDialogListener(
                callback, activity, startMillis, endMillis, title, description, calendarType, eventRule))
            .build()
        // The dialog is shown only for a live activity when it is not already on screen. Otherwise
        // nothing happens and the callback is not called.
        if (!activity.isFinishing && dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * 计划明天10点的提醒
     */
    fun scheduleDailyRemind(
        activity: Activity?,
        title: String?,
        description: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        try {
            // 计算明天10点的时间
            val startCalendar = Calendar.getInstance()
            // Calendar is lenient by default, so day plus one rolls over month ends; January 31
            // becomes February 1.
            startCalendar.set(Calendar.DAY_OF_MONTH, startCalendar[Calendar.DAY_OF_MONTH] + 1)
            startCalendar[Calendar.HOUR_OF_DAY] = 10
            startCalendar[Calendar.MINUTE] = 0
            startCalendar[Calendar.SECOND] = 0
            startCalendar[Calendar.MILLISECOND] = 0

            // 计算明天11点的结束时间
            val endCalendar = Calendar.getInstance()
            endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar[Calendar.DAY_OF_MONTH] + 1)
            endCalendar[Calendar.HOUR_OF_DAY] = 11
            endCalendar[Calendar.MINUTE] = 0
            endCalendar[Calendar.SECOND] = 0
            endCalendar[Calendar.MILLISECOND] = 0

            // A fixed title is used when none is given.
            val reminderTitle = title ?: "上【星橙APP】签到啦~"
            // A fixed link string is used as the description when none is given.
            val reminderDescription =
                "${description ?: "http://m.app.example/app/openapp?href=quasalia%3A%2F%2F%2Fnative%2Ftask%3FjumpType%3D2"}"

            // 添加日历提醒
            addCalendarRemind(
                activity,
                startCalendar.timeInMillis,
                endCalendar.timeInMillis,
                reminderTitle,
                reminderDescription,
                0,
                "FREQ=DAILY;COUNT=30",
                callback
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取保存的提醒时间
     */
    fun getSavedRemindTime(): String? {
        // Returns an empty string when nothing has been saved.
        return prefs.getString("save_task_remind_calendar", "")
    }

    /**
     * 是否应该提醒
     */
    fun shouldRemind(): Boolean {
        // Returns false only when a saved time exists and CalendarUtil.daysBetween(saved, now) is
        // at most 29. For example, a time saved 10 days ago gives false and one saved 30 days ago
        // gives true. A blank value gives true, and so does text that toLong cannot parse, because
        // the NumberFormatException is caught.
        try {
            getSavedRemindTime().let { timeStr ->
                if (!timeStr.isNullOrBlank()) {
                    val date = Calendar.getInstance()
                    date.timeInMillis = timeStr.toLong()
                    if (CalendarUtil.daysBetween(date, Calendar.getInstance()) <= 29) {
                        return false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 保存当前提醒时间
     */
    fun saveRemindTime() {
        // Stores the current epoch milliseconds as decimal text, which shouldRemind reads back
        // with toLong.
        prefs.putString("save_task_remind_calendar", System.currentTimeMillis().toString())
    }

    /**
     * Dialog button handler that keeps the event data for the permission request made from the
     * right button.
     */
    class RemindDialogListener : OnDialogListener {
        private var startMillis:Long =0
        private var endMillis:Long=0
        private var title:String?=null
        private var description:String?=null
        private var calendarType:Int=0
        private var eventRule:String?=null
        private var activity: Activity
        private var callback: ((Boolean) -> Unit)? = null
        constructor(
            callback: ((Boolean) -> Unit)?,
            activity: Activity,
            startMillis: Long,
            endMillis: Long,
            title: String?,
            description: String?,
            calendarType: Int,
            eventRule:String?
        ) {
            this.callback = callback
            this.activity = activity
            this.startMillis = startMillis
            this.endMillis =endMillis
            this.title = title
            this.description = description
            this.calendarType = calendarType
            this.eventRule = eventRule
        }

        /**
         * Declining dismisses the dialog and reports false.
         */
        override fun onLeftClick(dialog: Dialog, type: Int) {
            dialog.dismiss()
            try {
                callback?.invoke(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Accepting dismisses the dialog, then asks CalendarRemindUtil for permission with the
         * stored event. The callback gets true only when the result is 1.
         */
        override fun onRightClick(dialog: Dialog, type: Int) {
            dialog.dismiss()
            CalendarRemindUtil.requestCalendarPermission(
                activity, startMillis, endMillis, title,
                description, calendarType, eventRule
            ) { _, _, result -> callback?.invoke(result == 1) }
        }
    }
}
