/*
 * A home-feed browsing task, keyed "community_home_feeds", that adds log lines after each
 * base-class commit step. It may start only when CommunityTaskManager.currentTab is 0.
 */
package com.velmefen.seeyou.ui.activity.community.task

import android.support.annotation.Keep

import com.oblatia.sdk.core.LogUtils

@Keep
class QuavolixHomeTask(name: String, taskId: Int) : TaskBaseImpl(name, taskId) {
    /**
     * 全部提交完成=====
     */
    override fun allCommit() {
        super.allCommit()
        LogUtils.m(CommunityTaskManager.logTag, "首页浏览任务  全部完成=====")
    }

    /**
     * 单次浏览任务完成
     */
    override fun commit() {
        super.commit()
        LogUtils.m(CommunityTaskManager.logTag, "首页单次浏览任务完成=====")
    }

    /**
     * 挂件任务完成
     */
    override fun doGuaJianTaskCommit() {
        super.doGuaJianTaskCommit()
        LogUtils.m(CommunityTaskManager.logTag, "==表示当前的==首页挂件任务==已完成===并且=在任务列表点击领取了任务")
    }

    override fun isCanStart(): Boolean {
        return CommunityTaskManager.currentTab == 0
    }

    /**
     * super.start runs first; paramBound is cleared only when the current tab is 0 at that moment.
     */
    override fun start() {
        super.start()
        if (isCanStart()) {
            CommunityTaskManager.paramBound = false
        }
    }

    override fun getTaskKey(): String {
        return "community_home_feeds"
    }

}
