/*
 * Wraps a UcoinTaskFloatView built for a bound UCoinTaskParam. show creates the view lazily
 * through reset when task_id is positive and no view exists yet. reset finds the current
 * activity's content container through PageWatcher and picks one of three FlowTaskViewManager
 * factories. The first successful parameter-based build sets usesParamInit, so later rebuilds go
 * by task key or by the cached view. The state shared across calls is taskParam, usesParamInit and
 * floatView. clearFloatState and clearTaskInfo return this object to an unbuilt or unbound state.
 */
package com.velmefen.seeyou.ui.activity.community.task

import android.view.ViewGroup
import com.quavolix.ecoflowtaskview.FlowTaskViewManager
import com.quavolix.ecoflowtaskview.UcoinTaskFloatView
import com.quavolix.ecoflowtaskview.model.UCoinTaskParam
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

class TaskFlowView : IFlowView{
    var taskParam: UCoinTaskParam? = null
    var usesParamInit = false // 是否是使用参数初始化的
    var floatView: UcoinTaskFloatView? = null
    override fun show() {
        // A null param or a task_id of 0 makes show a no-op.
        if ((taskParam?.task_id ?: 0) > 0) {
            // A view is built only once, and repeated show calls reuse it.
            if (floatView == null) {
                reset()
            }

            // reset can fail and leave floatView null, in which case this safe call does nothing.
            floatView?.show()

            floatView?.apply {
                LogUtils.m(CommunityTaskManager.logTag, "==showFlowView=显示挂件===")
            }
        }
    }

    /**
     * Has no effect while no view has been built.
     */
    override fun updateStatus(time: Int) {
        floatView?.onUpdateTime(time)
    }

    override fun bindTaskInfo(taskInfo: UCoinTaskParam?) {
        // Only stores the parameter. A view that already exists is not rebuilt here.
        this.taskParam = taskInfo
    }

    /**
     * 重新设置挂件
     */
    override fun reset() {
        // Stricter than show: it also needs a non-empty task_key, per StringUtils. Without one,
        // reset returns and floatView stays null.
        if ((taskParam?.task_id ?: 0) > 0 && !StringUtils.isEmpty(taskParam?.task_key)) {
            // With no current activity, reset returns and changes nothing.
            val topActivity = PageWatcher.getInstance().pageTracker?.currentActivity ?: return
            var decorView =
                topActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content)

            // Inside apply, this is the content ViewGroup passed to the manager. A null container
            // skips the whole build.
            decorView?.apply {
                if (usesParamInit) {
                    val currentClassName = topActivity.componentName.className
                    // The cached view is used only when the task type is 2 and the current
                    // activity's class is listed in pageKeys. Otherwise the view is built from the
                    // key.
                    if (
                        isTaskValid()
                        && CommunityTaskManager.pageKeys.contains(currentClassName)
                        ){
                        LogUtils.m(CommunityTaskManager.logTag, "==initFlowView=初始化挂件===操作型类型，之前该页面已经有存在这个view了，所以直接拿来显示===topActivity=${topActivity}")
                        floatView = FlowTaskViewManager.getInstance()
                            .getCacheTaskFloatView(
                                topActivity,
                                this,
                                taskParam,
                                false
                            )
                    }else{
                        LogUtils.m(CommunityTaskManager.logTag, "==initFlowView=初始化挂件===使用taskKey初始化挂件===topActivity=${topActivity}")
                        floatView = FlowTaskViewManager.getInstance()
                            .initTaskFlowViewByKey(topActivity, this, taskParam?.task_key)
                    }
                } else {
                    LogUtils.m(
                        CommunityTaskManager.logTag,
                        "==initFlowView=初始化挂件==使用UCoinTaskParam初始化挂件=topActivity=${topActivity}"
                    )
                    floatView = FlowTaskViewManager.getInstance()
                        .initTaskFloatView(topActivity, this, taskParam)
                    // The flag is set only on success, so a failed build tries the parameter path
                    // again on the next reset.
                    if (floatView != null) {
                        usesParamInit = true
                    }
                }

                // A failed build also drops taskParam, so isAvailable turns false and show stays a
                // no-op until bindTaskInfo is called again.
                if (floatView == null) { // 如果初始化view失败，则重置task
                    clearTaskInfo()
                }
            }
        }
    }

    override fun hide() {
        floatView?.apply {
            // Inside apply the innermost receiver wins, so this calls the float view's own hide,
            // not this class's method.
            hide()
            LogUtils.m(CommunityTaskManager.logTag, "==hideFlowView=隐藏挂件===")

            floatView = null
        }
    }

    override fun isAvailable(): Boolean {
        return (taskParam?.task_id ?: 0) > 0
    }

    override fun isTaskValid(): Boolean {
        // Type 2 is the only type that allows the cached-view path in reset.
        return taskParam?.type == 2
    }

    fun clearTaskInfo(){
        this.clearFloatState()
        this.taskParam = null
    }

    fun clearFloatState(){
        // Only drops the reference and does not hide a view already on screen.
        this.floatView = null
        this.usesParamInit = false
    }


}
