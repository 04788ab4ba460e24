/*
 * Keeps one home-feed task and forwards scene callbacks to it, following the same pattern as the
 * community scene. It adds refreshFlowView, which starts the task, and onTaskFinish, which pauses
 * it through pause(false). onDestroy shows the flow view, but restarts a paused task only while
 * CommunityTaskManager reports the home tab visible. The task is a public var built by
 * reportEvent, so any caller can swap it and every later callback then acts on the new instance.
 */
package com.velmefen.seeyou.ui.activity.community.task

import com.oblatia.sdk.core.LogUtils

/**
 * 首页任务场景处理
 */
class HomeTaskScene : IHomeTaskScene {

    /**
     * Declared above init, so its null initializer runs before init assigns the first task.
     */
    var task: ITask? = null

    /**
     * Sets task at construction. A later reportEvent replaces it with a new QuavolixHomeTask,
     * discarding its status and flow view.
     */
    init {
        reportEvent("community_home_feeds", 0)
    }

    override val currentTask: ITask? get() {
        return task
    }

    override fun onCreate() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===首页任务===切换tab==并且当前属于吸顶的条件==需要处理开始首页的浏览任务===执行了changeTab=="
        )
        task?.start()
    }

    override fun onResume() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "==首页任务===满足进入社区的页面==执行enterCommunityPage===="
        )
        task?.start()
    }

    override fun onPause() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===从首页进入社区的页面，又回到首页的场景 如果任务有开启的情况，需要继续开启任务==执行fromCommunityPageGoBackHome=="
        )
        task?.start()
    }

    override fun reportEvent(name: String, status: Int) {
        // Each report builds a new QuavolixHomeTask. Any earlier task held here is no longer
        // reachable through currentTask.
        task = QuavolixHomeTask(name, status)
    }

    override fun onDestroy() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "=从其他的首页切换到首页==如果之前是挂件任务的话，那么需要判断显示挂件==="
        )
        task?.getFlowViewImpl()?.show()
        // Both conditions must hold. For example, a paused task with the home tab hidden stays
        // paused, while its flow view was still shown on the line above.
        if (task?.isPause()==true && CommunityTaskManager.isHomeTabVisible()){
            LogUtils.m(
                CommunityTaskManager.logTag,
                "===从其他的首页切换到首页，这时候首页是吸顶的状态下，如果首页tab任务是暂停状态的话，需要开启首页的任务====执行==changeEnterHomeTab"
            )
            task?.start()
        }
    }

    override fun refreshFlowView() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===首页任务===吸顶的时候往下滑动，需要处理首页的浏览任务==执行feedsCelling="
        )
        task?.start()
    }

    override fun onRefresh() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "==首页任务===点击了首页feeds流的内容===执行了clickFeedsItem==="
        )
        task?.start()
    }

    override fun onLoadMore() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===首页任务==满足退出社区的页面==执行exitCommunityPage===="
        )
        task?.pause()
    }

    override fun onTaskFinish() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===首页任务===未吸顶的情况下，暂停任务==执行feedsExitCelling==="
        )
        // Passes false explicitly, unlike onShow. For a TaskBaseImpl, false sets the status to
        // paused without hiding the float view.
        task?.pause(false)
    }

    override fun onShow() {
        if (task?.isStart()==true){
            LogUtils.m(
                CommunityTaskManager.logTag,
                "===从首页的tab，切换到其他的Tab==如果首页任务是开启的状态，需要暂停首页的任务=="
            )
            // A task that is not started is left as it is, but the hide below still runs.
            task?.pause()
        }
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===从首页的tab，切换到其他的Tab====如果有挂件显示的时候要隐藏挂件==="
        )
        task?.getFlowViewImpl()?.hide()
    }

    override fun onHide() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===首页任务==滑动首页Feeds流===执行了scrollFeeds==="
        )
        task?.start()
    }


}
