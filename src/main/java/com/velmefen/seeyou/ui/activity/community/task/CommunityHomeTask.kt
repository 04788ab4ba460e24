/*
 * A community-tab browsing task, keyed "community_ttq", that adds log lines after each base-class
 * commit step. It may start only while CommunityTaskManager reports the community tab.
 */
package com.velmefen.seeyou.ui.activity.community.task

import android.support.annotation.Keep

import com.oblatia.sdk.core.LogUtils

@Keep
class CommunityHomeTask(name: String, taskId: Int) : TaskBaseImpl(name, taskId) {

    /**
     * 全部提交完成=====
     */
    override fun allCommit() {
        super.allCommit()
        LogUtils.m(CommunityTaskManager.logTag, "她她圈的首页浏览任务 全部完成=====")
    }

    /**
     * 单次浏览任务完成
     */
    override fun commit() {
        super.commit()
        LogUtils.m(CommunityTaskManager.logTag, "她她圈的首页单次浏览任务完成=====")
    }

    /**
     * 挂件任务完成
     */
    override fun doGuaJianTaskCommit() {
        super.doGuaJianTaskCommit()
        LogUtils.m(CommunityTaskManager.logTag, "==表示当前的==她她圈挂件任务==已完成===并且=在任务列表点击领取了任务")
    }

    override fun isCanStart(): Boolean {
        return CommunityTaskManager.isCommunityTab()
    }

    /**
     * super.start runs first, and initDone is cleared only when isCanStart holds at that moment.
     */
    override fun start() {
        super.start()
        if (isCanStart()) {
            CommunityTaskManager.initDone = false
        }
    }

    override fun getTaskKey(): String {
        return "community_ttq"
    }

}
