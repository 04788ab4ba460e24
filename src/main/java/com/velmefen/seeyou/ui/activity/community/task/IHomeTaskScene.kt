package com.velmefen.seeyou.ui.activity.community.task

/**
 * Adds to the task scene the hooks for refreshing the floating widget and for reacting when the
 * current task finishes.
 */
interface IHomeTaskScene : ITaskScene {
    /**
     * 刷新浮标状态
     */
    fun refreshFlowView()

    /**
     * 当前任务完成
     */
    fun onTaskFinish()
}
