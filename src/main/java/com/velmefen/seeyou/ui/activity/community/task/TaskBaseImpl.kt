/*
 * Base ITask that tracks an Int status: 0 default, 1 started, 2 paused, 3 committed. It also owns
 * a TaskFlowView. Subclasses supply getTaskKey and isCanStart. start and pause set the status,
 * show or hide the flow view, and pass the key to FlowTaskViewManager. bindTaskInfo hands
 * parameters to the flow view and can return a paused task to default. Several ITask hooks are
 * left empty.
 */
package com.velmefen.seeyou.ui.activity.community.task

import android.support.annotation.Keep
import com.quavolix.ecoflowtaskview.FlowTaskViewManager
import com.quavolix.ecoflowtaskview.model.UCoinTaskParam
import com.oblatia.sdk.core.LogUtils

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
abstract class TaskBaseImpl(
    var name: String,
    var status: Int = 0,
    var flowView: TaskFlowView = TaskFlowView()
) : ITask {

    abstract fun getTaskKey(): String

    override fun allCommit() {
        status = 3
    }

    override fun bindTaskInfo(taskInfo: UCoinTaskParam?) {
        flowView.bindTaskInfo(taskInfo)

        // Example: with status 2 and manager mode 0 for this key, status becomes 0 and the float
        // view reference and param-init flag are cleared. The bound taskParam is kept. Any other
        // mode leaves the task paused.
        if (isPause() && FlowTaskViewManager.getInstance().getTaskMode(getTaskKey()) == 0){
            status = 0
            flowView.clearFloatState()
        }
    }

    override fun checkIsNeedDoOperationClearTask() {
    }

    override fun commit() {
    }

    override fun doGuaJianTaskCommit() {
        // Clears taskParam as well, so hasCommunityHomeTaskId turns false. The status is not
        // touched.
        flowView.clearTaskInfo()
    }

    override fun doOperateTaskFinish() {
    }

    override fun getFlowViewImpl(): TaskFlowView {
        return flowView
    }

    override fun hasCommunityHomeTaskId(): Boolean {
        return flowView.isAvailable()
    }

    abstract fun isCanStart(): Boolean

    override fun isCommit(): Boolean {
        return status == 3
    }

    override fun isDefault(): Boolean {
        return status == 0
    }

    override fun isPause(): Boolean {
        return status == 2
    }

    override fun isStart(): Boolean {
        return status == 1
    }

    override fun pause(needHideFloatView: Boolean) {
        // The status becomes paused, and pauseTask is sent, even when the task was never started.
        status = 2
        if (needHideFloatView){
            flowView.hide()
        }

        FlowTaskViewManager.getInstance().pauseTask(getTaskKey())

    }

    override fun resetStatus(status: Int) {
        // No range check: a value outside 0..3 makes all four is* checks return false.
        this.status = status
    }

    override fun resetTask() {
        this.status = 0
        this.flowView.clearTaskInfo()
        LogUtils.m(
            CommunityTaskManager.logTag,
            "由于之前有存在挂件任务，现在又从新的任务列表里面跳转过来，所以需要重置挂件============"
        )
    }

    override fun start() {
        // When isCanStart is false, the status, the view and the manager all stay unchanged.
        if (isCanStart()) {
            status = 1
            // The view is shown before the manager is told. show() does nothing unless the bound
            // task_id is above 0.
            flowView.show()
            FlowTaskViewManager.getInstance().startTask(getTaskKey())
        }
    }
}
