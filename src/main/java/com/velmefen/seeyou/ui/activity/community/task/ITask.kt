package com.velmefen.seeyou.ui.activity.community.task

import com.quavolix.ecoflowtaskview.model.UCoinTaskParam

/**
 * Contract shared by the community tasks: commit steps, widget task completion, operation finish
 * and clearing, start, pause and reset. It also exposes status checks, the floating widget and
 * task info binding.
 */
interface ITask {

    /**
     * 全部提交完成=====
     */
    fun allCommit()

    fun bindTaskInfo(taskInfo: UCoinTaskParam?)

    fun checkIsNeedDoOperationClearTask()

    /**
     * 单次任务完成
     */
    fun commit()

    /**
     * 挂件任务完成
     */
    fun doGuaJianTaskCommit()

    fun doOperateTaskFinish()

    /**
     * 获取挂件实现
     */
    fun getFlowViewImpl(): TaskFlowView

    fun hasCommunityHomeTaskId(): Boolean

    fun isCommit(): Boolean
    fun isDefault(): Boolean
    fun isPause(): Boolean
    fun isStart(): Boolean
    /**
     * Overrides cannot redeclare this default, so a bare pause() call on any implementation still
     * passes true.
     */
    fun pause(needHideFloatView: Boolean = true)

    fun resetStatus(status: Int)
    fun resetTask()
    fun start()
}
