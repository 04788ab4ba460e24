/*
 * Keeps one community-tab task and maps each scene callback onto it. The task is created in the
 * constructor through reportEvent. onCreate, onResume, onPause, onRefresh and onHide call start.
 * onLoadMore calls pause. onShow pauses a started task and hides its flow view. onDestroy shows
 * the flow view and restarts a paused task. Every call goes through a null-safe reference, so a
 * null task turns each callback into logging only.
 */
package com.velmefen.seeyou.ui.activity.community.task

import com.oblatia.sdk.core.LogUtils

class CommunityTaskScene : ITaskScene {

    /**
     * Declared above init, so this null initializer runs first and init's assignment is the value
     * that stays.
     */
    var task: ITask? = null

    init {
        // Runs during construction, so currentTask already returns a task right after the
        // constructor.
        reportEvent("community_ttq", 0)
    }

    override val currentTask: ITask? get() {
        return task
    }

    override fun onCreate() {
        LogUtils.m(CommunityTaskManager.logTag, "===她她圈Tab切换===执行=changeTab====")
        task?.start()

    }

    override fun onResume() {
        LogUtils.m(CommunityTaskManager.logTag, "=====满足进入社区的页面==执行enterCommunityPage====")
        task?.start()
    }

    override fun onPause() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "===从她她圈首页进入社区的页面，又回到她她圈首页的场景 如果任务有开启的情况，需要继续开启任务==执行fromCommunityPageGoBackHome=="
        )
        task?.start()
    }

    override fun reportEvent(name: String, status: Int) {
        // Replaces the whole task, so the old task's status and flow view are dropped. Calling
        // this again gives a fresh task with the given name and status.
        task = CommunityHomeTask(name, status)
    }

    override fun onDestroy() {
        LogUtils.m(
            CommunityTaskManager.logTag,
            "=从其他的首页切换到她她圈首页==如果之前是挂件任务的话，那么需要判断显示挂件==="
        )
        // The flow view is shown whatever the task's status is, before the pause check below.
        task?.getFlowViewImpl()?.show()
        // The comparison with true is needed because the safe call yields Boolean?. A null task
        // gives null, so nothing restarts.
        if (task?.isPause() == true) {
            LogUtils.m(
                CommunityTaskManager.logTag,
                "===从其他的首页切换到她她圈首页，如果她她圈tab任务是暂停状态的话，需要开启她她圈的任务====执行==changeEnterHomeTab"
            )
            task?.start()
        }
    }

    override fun onRefresh() {
        LogUtils.m(CommunityTaskManager.logTag, "===点击了她她圈首页上的流==执行了clickFeedsItem===")
        task?.start()
    }

    override fun onLoadMore() {
        LogUtils.m(CommunityTaskManager.logTag, "=====不在社区的页面==执行exitCommunityPage====")
        task?.pause()
    }

    override fun onShow() {
        // Only a started task is paused. A paused or idle task keeps its status.
        if (task?.isStart() == true){
            LogUtils.m(
                CommunityTaskManager.logTag,
                "===从她她圈首页的tab，切换到其他的Tab==如果她她圈任务是开启的状态，" +
                        "需要暂停她她圈的任务==如果有挂件要隐藏挂件==="
            )
            task?.pause()
        }

        LogUtils.m(
            CommunityTaskManager.logTag,
            "===从她她圈首页的tab，切换到其他的Tab==如果有显示挂件要隐藏挂件===执行=="
        )
        // Runs even when the task was not started, so the flow view is always hidden on this
        // callback.
        task?.getFlowViewImpl()?.hide()
    }

    override fun onHide() {
        LogUtils.m("ccm", "==她她圈Tab流滚动=onScroll==执行scrollFeeds===")
        task?.start()
    }
}
