/*
 * Fits the car-tab guide base class to the task tab. Its overrides supply the test for a matching
 * tab list, the session flag that gates and records the guide, an analytics map entry on exposure,
 * and the bubble width and layout. The public helpers forward to isReady, isTabCarGuideEnabled and
 * isBubbleVisible.
 */
package com.quasalia.ui.main.controller

import com.quasalia.R
import com.quasalia.entity.TabDetailedInfo
import com.talvotix.utils.Session
import com.talvotix.utils.ga.controller.PublicGaController

/**
 * 主tab任务页面的新手指南的controller
 *
 */
class TaskTabGuideController : CarTabGuideController() {

    override fun containsCarTab(list: List<TabDetailedInfo>?): Boolean {
        // A null list counts as containing the tab; only a non-null list is searched for tagType
        // 7.
        if (list == null) {
            return true
        }
        return list.any { it.tagType == 7 }
    }

    override fun isTabCarGuideEnabled(): Boolean {
        return Session.getInstance().isShowTabTaskGuide()
    }

    override fun setShownGuide(isShown: Boolean) {
        Session.getInstance().setIsShowTabTaskGuide(isShown)
    }

    override fun reportExposure() {
        PublicGaController.instance.redTypeMap["24"] = "3"
    }

    override fun getBubbleWidthDp(): Float {
        return 158f
    }

    override fun getLayoutId(): Int {
        return R.layout.main_task_tab_guide
    }

    /** The guide was queued in this process. */
    fun hasShownGuide(): Boolean = isReady()

    /** The guide is still to be shown to this user. */
    fun needShowGuide(): Boolean = isTabCarGuideEnabled()

    fun isGuideShowing(): Boolean = isBubbleVisible()

    companion object {

        private val instanceLazy = lazy { TaskTabGuideController() }
        val instance: TaskTabGuideController
            get() = instanceLazy.value

    }
}
