/*
 * Binds a coin-task float view to one activity's lifecycle and reports the task's progress. On
 * construction it builds the view either from a JSON task parameter carried in the bundle or from
 * the given task key, then listens to FlowTaskViewManager, forwarding view attachment as a
 * CoinTaskAttachEvent. Lifecycle callbacks show the view on resume, hide it on pause, and on
 * destroy drop the listener and clear the task when it was both entered and finished. taskFinish
 * reports completion through PushMessageHolder and posts a CoinTaskFinishEvent, which
 * onCoinTaskFinishEvent uses to set taskFinished. Most steps are gated by the overridable
 * isEnabled.
 */
package com.oblatia.period.base.manager

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.quavolix.ecoflowtaskview.FlowTaskViewManager
import com.quavolix.ecoflowtaskview.PushMessageHolder
import com.quavolix.ecoflowtaskview.UcoinTaskFloatView
import com.quavolix.ecoflowtaskview.listener.FlowTaskViewListener
import com.quavolix.ecoflowtaskview.model.TaskListModel
import com.quavolix.ecoflowtaskview.model.UCoinTaskParam
import com.oblatia.framework.ui.utils.UriCallParamUtils
import com.oblatia.period.base.event.CoinTaskAttachEvent
import com.oblatia.period.base.event.CoinTaskFinishEvent
import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * activity and registerEventBus go to AutoReleaseLifecycleObserver; bundle decides the path taken
 * in initTaskData, and taskKey is replaced there when the bundle carries a task parameter.
 */
open class CoinTaskFloatManager constructor(activity: FragmentActivity?, registerEventBus: Boolean = false,
    var bundle: Bundle? = null, var taskKey: String = "") : AutoReleaseLifecycleObserver(activity, registerEventBus) {

    /**
     * 是否已进入任务
     */
    private var taskEntrance: Boolean = false

    /**
     * 是否已完成任务
     */
    var taskFinished: Boolean = false

    var activity: FragmentActivity? = null
    /**
     * Null when no view could be built; the show, hide and destroy steps then skip view work, and
     * taskFinish falls back to finishing by key alone.
     */
    var floatView: UcoinTaskFloatView? = null

    /**
     * 隐藏浮窗
     */
    fun hideTaskView() {
        if (!isEnabled()) {
            return
        }

        if (floatView != null) {
            LogUtils.s(TAG, "隐藏浮窗 TASK_KEY=$taskKey hideTaskView isTaskEntrance=${taskEntrance} isTaskFinish=$taskFinished")
            PushMessageHolder.getInstance().hideFloatView(taskKey, floatView)
        }
    }

    /**
     * 初始化任务数据
     */
    open fun initTaskData() {
        // Passed as the parent to both view builders; null when the activity or its window is
        // null.
        val parentView = activity?.window?.decorView?.findViewById<View>(android.R.id.content) as ViewGroup?
        if (UriCallParamUtils.hasCallParamInBundle(bundle)) {
            LogUtils.s(TAG, "初始化入口 TASK_KEY=$taskKey initTaskData isTaskEntrance=${taskEntrance} isTaskFinish=$taskFinished")

            // Set even when the task string turns out empty, so onDestroy can still clear the task
            // once it is marked finished.
            taskEntrance = true
            val taskStr = UriCallParamUtils.getParamFromBundle("task", bundle)

            if (!TextUtils.isEmpty(taskStr)) {
                val ucoinParam: UCoinTaskParam? = JSON.parseObject(taskStr, UCoinTaskParam::class.java)
                // A null parse or missing task_key yields an empty key; the key is assigned before
                // the isEnabled check, so an override sees the new key.
                taskKey = ucoinParam?.task_key ?: ""
                if (!isEnabled()) {
                    return
                }

                floatView = FlowTaskViewManager.getInstance().initTaskFloatView(activity, parentView, ucoinParam)
                // Written to the shared companion flag, so the last instance initialised from a
                // bundle decides its value for every instance.
                uploadBabyAlbumFirstly = TextUtils.equals(taskKey, UPLOAD_BABY_ALBUM_FIRSTLY_KEY)

                floatView?.let {
                    // 去掉呼吸灯效果
                    floatView?.setHasHotViewTop(false)

                    // The listener is registered only when a view was built, matching the null
                    // checks that guard removeListener later.
                    FlowTaskViewManager.getInstance().addListener(taskViewListener)
                }
            }
        } else {
            LogUtils.s(TAG, "初始化非入口 TASK_KEY=$taskKey initTaskData isTaskEntrance=${taskEntrance} isTaskFinish=$taskFinished")

            // Without a call parameter the constructor's taskKey is used as is, and this path runs
            // without an isEnabled check.
            floatView = FlowTaskViewManager.getInstance().initTaskFlowViewByKey(activity, parentView, taskKey)
            floatView?.run {
                floatView?.hasHotViewBottom(false)

                FlowTaskViewManager.getInstance().addListener(taskViewListener)
            }
        }
    }

    /**
     * Declared above the init block so it is already initialised when initTaskData registers it;
     * Kotlin runs initialisers and init blocks in textual order.
     */
    val taskViewListener: FlowTaskViewListener = object : FlowTaskViewListener {
        override fun onTaskFinished(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s(TAG, "onTaskFinished taskKey=$s TASK_KEY=$taskKey task_mode=${beanTaskModel.task_mode}")
        }

        override fun onTaskRunning(s: String, i: Int, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s(TAG, "onTaskRunning taskKey=$s TASK_KEY=$taskKey task_mode=${beanTaskModel.task_mode}")
            if (floatView != null && taskKey == s) {

            }
        }

        override fun onTaskStart(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s(TAG, "onTaskStart taskKey=$s TASK_KEY=$taskKey task_mode=${beanTaskModel.task_mode}")
        }

        override fun onTaskPause(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s(TAG, "onTaskPause taskKey=$s TASK_KEY=$taskKey task_mode=${beanTaskModel.task_mode}")
        }

        override fun onTaskViewAttached(s: String, beanTaskModel: TaskListModel.BeanTaskModel) {
            LogUtils.s(TAG, "onTaskViewAttached taskKey=$s TASK_KEY=$taskKey task_mode=${beanTaskModel.task_mode}")

            val event = CoinTaskAttachEvent()
            event.taskKey = s
            // Of all the callbacks, only attachment is forwarded to the bus; the others
            // effectively just log.
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Calls initTaskData from the constructor, so an overriding initTaskData or isEnabled in a
     * subclass runs before that subclass's own properties are initialised.
     */
    init {
        // Must precede initTaskData, which reads this property rather than the constructor
        // parameter.
        this.activity = activity
        initTaskData()
    }

    /**
     * 显示浮窗
     */
    fun showTaskView() {
        if (!isEnabled()) {
            return
        }
        if (floatView != null) {
            LogUtils.s(TAG, "展示浮窗 TASK_KEY=$taskKey showTaskView isTaskEntrance=${taskEntrance} isTaskFinish=$taskFinished")
            PushMessageHolder.getInstance().showFloatView(taskKey, floatView)
        }
    }

    /**
     * 任务完成时调用此方法
     */
    open fun taskFinish(out_biz_no: String = "") {
        try {
            if (!isEnabled()) {
                return
            }
            if (floatView != null) {
                LogUtils.s(TAG, "发送任务完成请求 TASK_KEY=$taskKey taskFinish isTaskEntrance=${taskEntrance} isTaskFinish=$taskFinished")

                // Removed before reporting, so later callbacks for this task are no longer logged
                // or forwarded as attach events.
                FlowTaskViewManager.getInstance().removeListener(taskViewListener)

                PushMessageHolder.getInstance().finishTask(taskKey, out_biz_no, floatView)
                // Posted with this manager's key; subscribers holding the same key then mark
                // themselves finished in onCoinTaskFinishEvent.
                EventBus.getDefault().post(CoinTaskFinishEvent().apply {
                    this.isTaskFinish = true
                    this.taskKey = this@CoinTaskFloatManager.taskKey
                })
            } else {
                // With no view the task is finished by key only; either baby album key finishes
                // both, e.g. taskKey "upload_baby_album_firstly" reports "upload_baby_album" and
                // "upload_baby_album_firstly" with a null view.
                if (TextUtils.equals(taskKey, UPLOAD_BABY_ALBUM_KEY)
                    || TextUtils.equals(taskKey, UPLOAD_BABY_ALBUM_FIRSTLY_KEY)) {
                    // 这里兼容【上传宝宝照片】首次和非首次新老类型
                    PushMessageHolder.getInstance().finishTask(UPLOAD_BABY_ALBUM_KEY, out_biz_no, null)
                    PushMessageHolder.getInstance().finishTask(UPLOAD_BABY_ALBUM_FIRSTLY_KEY, out_biz_no, null)
                } else {
                    PushMessageHolder.getInstance().finishTask(taskKey, out_biz_no, null)
                }
            }

        } catch (e: Exception) {
            // Any exception is printed and swallowed, so callers never see a failed finish.
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onCoinTaskFinishEvent(taskFinishEvent: CoinTaskFinishEvent?) {
        if (!isEnabled()) {
            return
        }

        // Applies only while unfinished and on a key match; a null event compares against null and
        // is ignored. Example: taskKey "menstruation_end" and an event with that key and
        // isTaskFinish true sets taskFinished, after which further events no longer change it.
        if (!taskFinished && TextUtils.equals(taskKey, taskFinishEvent?.taskKey)) {
            LogUtils.s(TAG, "任务完成状态改变 TASK_KEY=$taskKey onCoinTaskFinishEvent isTaskEntrance=${taskEntrance} isTaskFinish=$taskFinished")
            taskFinished = taskFinishEvent?.isTaskFinish ?: false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isEnabled()) {
            return
        }
        if (floatView != null) {
            FlowTaskViewManager.getInstance().removeListener(taskViewListener)
        }

        // Clears only tasks entered through a call parameter and finished; a task shown by key
        // alone stays in the holder.
        if (taskEntrance && taskFinished) {
            LogUtils.s(TAG, "清理已完成的任务 TASK_KEY2=$taskKey onDestroy isTaskEntrance=${taskEntrance} isTaskFinish=$taskFinished")
            PushMessageHolder.getInstance().clearTask(taskKey)
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isEnabled()) {
            return
        }
        hideTaskView()
    }

    override fun onResume() {
        super.onResume()
        if (!isEnabled()) {
            return
        }
        showTaskView()
    }

    /**
     * 发送早教签到
     */
    fun sendCheckInEarlyEducation() {
        // Reports the check-in by key with no view and without the isEnabled check, so it runs
        // even when no float view exists.
        PushMessageHolder.getInstance().finishTask(CHECK_IN_EARLY_EDUCATION_KEY, "", null)
    }

    /**
     * 是否任务浮窗在周期流程内可用。
     */
    open fun isEnabled(): Boolean {
        // Returning false turns showing, hiding, finishing, finish events, destroy cleanup and the
        // bundle path of initTaskData into no-ops.
        return true
    }

    /**
     * Fixed task keys compared against incoming keys; uploadBabyAlbumFirstly is a single static
     * flag shared by all instances.
     */
    companion object{
        const val TAG = "CoinTaskFloatManager"

        /**
         * 经期开始任务key
         */
        const val MENSTRUATION_START_KEY = "menstruation_start"

        /**
         * 经期结束任务key
         */
        const val MENSTRUATION_END_KEY = "menstruation_end"

        /**
         * 上传宝宝照片任务key
         */
        const val UPLOAD_BABY_ALBUM_KEY = "upload_baby_album"

        /**
         * 上传宝宝照片(首次上传)任务key
         */
        const val UPLOAD_BABY_ALBUM_FIRSTLY_KEY = "upload_baby_album_firstly"

        /**
         * 早教签到任务key
         */
        const val CHECK_IN_EARLY_EDUCATION_KEY = "check_in_early_education"

        /**
         * 当前入口任务是否为首次上传宝宝照片任务
         */
        var uploadBabyAlbumFirstly = false
    }
}
