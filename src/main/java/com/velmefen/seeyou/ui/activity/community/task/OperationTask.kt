/*
 * An operation-type task for tab 0 that drives its floating widget and the task controller
 * directly. start and showFlowView show the widget and, when its task is valid, the controller's
 * task. pause hides both, and doOperateTaskFinish and checkIsNeedDoOperationClearTask finish or
 * clear it. Each controller call uses the widget's task_key, falling back to "community_review"
 * when taskParam or its key is null. flowView must be set before any of these run, or the `!!`
 * throws.
 */
package com.velmefen.seeyou.ui.activity.community.task

import android.support.annotation.Keep

import com.quavolix.ecoflowtaskview.UcoinTaskController
import com.oblatia.sdk.core.LogUtils

@Keep
class OperationTask(name: String, taskId: Int) : TaskBaseImpl(name, taskId) {

    /**
     * 全部提交完成=====
     */
    override fun allCommit() {
        super.allCommit()
        LogUtils.m(CommunityTaskManager.logTag, "首页操作型任务  全部完成=====")
    }

    /**
     * 检查是否需要清理操作型任务
     */
    override fun checkIsNeedDoOperationClearTask() {
        // Copying to a local val lets the `!!` smart-cast it, so the key lookup below needs no
        // second `!!`.
        val flowView = this.flowView
        if (flowView!!.isTaskValid()) {
            LogUtils.m(
                CommunityTaskManager.logTag,
                "回到顶部页面，调用清理任务的方法。checkIsNeedDoOperationClearTask============"
            )
            // The task is cleared only when the widget reports a valid task; otherwise nothing
            // happens.
            UcoinTaskController.getInstance().clearTask(
                flowView.taskParam?.task_key ?: getTaskKey()
            )
        }
    }

    /**
     * 单次操作型任务完成
     */
    override fun commit() {
        super.commit()
        LogUtils.m(CommunityTaskManager.logTag, "首页单次操作型任务完成=====")
    }

    /**
     * 挂件任务完成
     */
    override fun doGuaJianTaskCommit() {
        super.doGuaJianTaskCommit()
        LogUtils.m(CommunityTaskManager.logTag, "==表示当前的==操作型任务==已完成===并且=在任务列表点击领取了任务")
    }

    /**
     * 操作型任务完成
     */
    override fun doOperateTaskFinish() {
        // Always calls the controller, with no validity check, passing an empty string and the
        // widget's float view.
        UcoinTaskController.getInstance()
            .finishOperateTask(flowView!!.taskParam?.task_key ?: getTaskKey(), "", flowView!!.floatView)
    }

    override fun isCanStart(): Boolean {
        return CommunityTaskManager.currentTab == 0
    }

    /**
     * 暂停任务，按需隐藏挂件
     */
    override fun pause(needHideFloatView: Boolean) {
        // status becomes 2 even when the widget stays visible. The controller is paused only when
        // hiding is requested and the task is valid, so pause(false) leaves the controller
        // untouched.
        status = 2
        if (needHideFloatView) {
            flowView!!.hide()
        }
        if (flowView!!.isTaskValid() && needHideFloatView) {
            UcoinTaskController.getInstance()
                .pauseTask(flowView!!.taskParam?.task_key ?: getTaskKey(), flowView?.floatView)
        }
    }

    /**
     * 显示flowView，这里只是单纯的显示浮标、不进行任务状态的切换
     */
    fun showFlowView() {
        // Unlike start, this changes neither status nor paramBound and does not check the tab.
        flowView!!.show()
        if (flowView!!.isTaskValid()) {
            UcoinTaskController.getInstance().showTask(
                flowView!!.taskParam?.task_key ?: getTaskKey(), flowView!!.floatView
            )
        }
    }

    override fun start() {
        // start sets status to 1 itself instead of calling super.start. Off tab 0 it does nothing,
        // and on tab 0 it also clears paramBound.
        if (isCanStart()) {
            status = 1
            flowView!!.show()
            CommunityTaskManager.paramBound = false
            if (flowView!!.isTaskValid()) {
                UcoinTaskController.getInstance().showTask(
                    flowView!!.taskParam?.task_key ?: getTaskKey(), flowView!!.floatView
                )
            }
        }
    }

    override fun getTaskKey(): String {
        return "community_review"
    }

}
