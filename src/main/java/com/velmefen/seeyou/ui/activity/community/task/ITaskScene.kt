package com.velmefen.seeyou.ui.activity.community.task

/**
 * Lifecycle contract for a screen that hosts tasks. It has create, resume, pause, destroy, show
 * and hide hooks, plus refresh and load-more, event reporting and the current tab's task.
 */
interface ITaskScene {

    fun onCreate()

    fun onResume()

    fun onPause()

    fun reportEvent(key: String, type: Int)

    fun onDestroy()

    /**
     * 刷新了
     */
    fun onRefresh()

    /**
     * 加载更多
     */
    fun onLoadMore()

    /**
     * 获取当前tab的任务
     */
    val currentTask: ITask?

    fun onShow()
    fun onHide()

}
