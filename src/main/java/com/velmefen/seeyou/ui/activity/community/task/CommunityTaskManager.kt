/*
 * Keeps three floating-ball task scenes, built by TaskSceneFactory from the keys
 * "community_home_feeds", "community_ttq" and "community_review", and drives them from the bottom
 * tab index and from Activity lifecycle events seen through PageWatcher. ActivityClassChecker
 * sorts activities into first-level and second-level pages, and that choice picks which scene
 * hooks run. The bind methods push a UCoinTaskParam into a scene and set the paramBound or
 * initDone flag, and those flags later gate showing the flow view on resume. A global
 * FlowTaskViewListener registered in init routes time, attach and finish events to the scene whose
 * key matches. The state kept here is currentTab, homeTabShown, pageKeys and the two flags, and
 * everything is held in this single object.
 */
package com.velmefen.seeyou.ui.activity.community.task

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.quavolix.ecoflowtaskview.FlowTaskViewManager
import com.quavolix.ecoflowtaskview.listener.FlowTaskViewListener
import com.quavolix.ecoflowtaskview.model.TaskListModel
import com.quavolix.ecoflowtaskview.model.UCoinTaskParam
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * 社区相关浮球任务的管理：
 * 1.首页的浮球任务，需要判断当前tab是不是首页。只有是首页的tab时才展示首页的挂件任务，非首页的tab时，首页的挂件任务停止
 * 2.社区的浮球任务，需要判断当前tab是不是社区。只有是社区的tab时才展示
 * 3.运营任务，只在首页运营
 */
object CommunityTaskManager {
    /**
     * Set to true by bindTaskParamByType and never set back to false in this object. On tab 0 it
     * lets onActivityResumed show the home flow view.
     */
    var paramBound = false
    /**
     * 标记社区tab页的参数是否获取成功
     */
    var initDone = false

    /**
     * 底部导航栏的tab index，0表示首页，2表示社区
     */
    var currentTab = 0
        /**
         * Only onTabChanged writes this, and it does so after notifyTabPaused. That order means
         * notifyTabPaused still sees the old tab.
         */
        private set

    /**
     * Written only through setHomeTabVisible. The pause, resume and stop callbacks check it before
     * they run the paused or started home task hooks.
     */
    private var homeTabShown = false
    /**
     * 记录的页面类名
     */
    var pageKeys = ArrayList<String>()
    var logTag = "CommunityTaskManager"
    /**
     * When an attach event carries this page key, each scene whose flow view is available runs
     * doGuaJianTaskCommit instead of being checked for a mismatch.
     */
    var taskCompleteKey = "taskHasComplete"
    /**
     * A nullable cast gives null when the factory returns null, but it throws if the factory
     * returns a different scene type while the object is first set up.
     */
    private var homeScene: IHomeTaskScene? = TaskSceneFactory.createScene(
        "community_home_feeds"
    ) as HomeTaskScene?
    private var ttqScene: ITaskScene? = TaskSceneFactory.createScene(
        "community_ttq"
    )
    /**
     * The same string "community_review" is the key that the listener matches to route events to
     * this scene.
     */
    private var operationScene: IOperationTaskScene? = TaskSceneFactory.createScene(
        "community_review"
    ) as CommunityReviewScene?

    @JvmStatic
    fun hasCommunityTtqTask(): Boolean {
        // Returns false when the scene or its current task is null.
        return ttqScene?.currentTask?.hasCommunityHomeTaskId() ?: false
    }


    @JvmStatic
    fun isCommunityTab(): Boolean {
        LogUtils.m(logTag, "===isCommunityTab===currentThirdTabName====" + TaskSceneFactory.pageKey)
        // Tab 2 alone is not enough, because the factory's pageKey must also be
        // "CommunityMainFragment". For example, with currentTab 2 and another pageKey, this
        // returns false.
        return currentTab == 2 &&
            "CommunityMainFragment" == TaskSceneFactory.pageKey
    }


    /**
     * 首页任务处于默认或暂停状态时，是否已绑定了任务参数
     */
    @JvmStatic
    fun hasHomeTaskParam(): Boolean {
        // A started task gives false even if it holds a parameter, because only the default or
        // pause state leads on to the taskParam check.
        val isDefault =
            homeScene?.currentTask?.isDefault() == true || homeScene?.currentTask
                ?.isPause() == true
        if (isDefault) {
            val tParam = homeScene?.currentTask?.getFlowViewImpl()?.taskParam
            return tParam != null
        }
        return false
    }

    private fun removePageKey(pageKey: String) {
        // Empty or absent keys leave the list unchanged.
        if (StringUtils.isNotEmpty(pageKey) && pageKeys.contains(pageKey)) {
            pageKeys.remove(pageKey)
        }
    }

    /**
     * 社区任务处于暂停或进行中时，重置该任务
     */
    private fun resetTtqTask() {
        // Tasks with no home task id, or in any state other than paused or started, are left as
        // they are.
        if (ttqScene?.currentTask?.hasCommunityHomeTaskId() == true) {
            if (ttqScene?.currentTask?.isPause() == true ||
                ttqScene?.currentTask?.isStart() == true
            ) {
                ttqScene?.currentTask?.resetTask()
            }
        }
    }


    /**
     * 首页任务处于暂停或进行中时，重置该任务
     */
    private fun resetHomeTask() {
        if (homeScene?.currentTask?.hasCommunityHomeTaskId() == true) {
            if (homeScene?.currentTask?.isPause() == true ||
                homeScene?.currentTask?.isStart() == true
            ) {
                homeScene?.currentTask?.resetTask()
            }
        }
    }

    /**
     * 首页运营任务处于暂停或进行中时，重置该任务
     */
    private fun resetOperationTask() {
        if (operationScene?.currentTask?.hasCommunityHomeTaskId() == true) {
            if (operationScene?.currentTask?.isPause() == true ||
                operationScene?.currentTask?.isStart() == true
            ) {
                operationScene?.currentTask?.resetTask()
            }
        }
    }

    /**
     * 社区tab的任务参数
     */
    @JvmStatic
    fun bindTtqTaskParam(uCoinTaskParam: UCoinTaskParam?) {
        // The community task is reset before binding so the new parameter does not land on a
        // running task. initDone becomes true even when the parameter is null. The home and
        // operation tasks are then reset if they are paused or started.
        resetTtqTask()
        // 绑定 社区tab任务浮球
        ttqScene?.currentTask?.bindTaskInfo(uCoinTaskParam)
        initDone = true
        resetHomeTask()
        resetOperationTask()
    }

    /**
     * 首页的浮层任务
     */
    @JvmStatic
    fun bindTaskParamByType(uCoinTaskParam: UCoinTaskParam?) {
        // Both home-side tasks are reset first, because the new parameter goes to only one of
        // them. A null parameter gives a null type, which is not 2, so bindTaskInfo(null) goes to
        // the home scene.
        resetHomeTask()
        resetOperationTask()
        // type为2表示首页运营任务，其他为首页浮球任务
        if (uCoinTaskParam?.getType() == 2) {
            operationScene?.currentTask?.bindTaskInfo(
                uCoinTaskParam
            )
        } else {
            homeScene?.currentTask?.bindTaskInfo(
                uCoinTaskParam
            )
        }
        // This is set even when the parameter was null, so a later first-level resume on tab 0
        // still calls show().
        paramBound = true
        // 通知首页重置吸顶和下滑状态
        EventBus.getDefault().post(ResetIsCellingAndScrollDownEvent())
        // After a home-side bind, the community task is reset if it is paused or started.
        resetTtqTask()
    }


    @JvmStatic
    fun onTabChanged(index: Int) {
        // Selecting the tab that is already current does nothing.
        if (index != currentTab) {
            LogUtils.m(logTag, "=====切换到其他首页的tab==执行checkPauseTask====")
            // 通知原先的tab切换到后台
            notifyTabPaused(index)
            LogUtils.m(
                "ccm",
                "====切换tab之后需要判断当前选中的tab是否是" + "她她圈或者首页tab，如果是的话，要开启任务=="
            )
            currentTab = index
            // If no activity is tracked, the method returns after currentTab has been updated, so
            // no resume hooks run for the new tab.
            val topOne =
                PageWatcher.getInstance().pageTracker.currentActivity ?: return
            val topOneClassName = topOne.componentName.className
            // Resume hooks run only when the top activity is a first-level page. For example,
            // switching from 0 to 2 runs onShow on the home and operation scenes, then onDestroy
            // on the community scene if isCommunityTab holds.
            if (ActivityClassChecker.isFirstLevelPage(topOneClassName)) {
                notifyTabResumed(index)
            }
        }
    }


    /**
     * Registered once in init, so it gets events from every page, and it tells scenes apart only
     * by the pageKey string.
     */
    private var pageListener = object : FlowTaskViewListener {
        override fun onTaskTimeUpdate(
            pageKey: String,
            taskId: Int,
            bean: TaskListModel.BeanTaskModel?
        ) {
            // Only task_mode 1 updates the status. A null bean and the "community_review" key are
            // ignored here.
            if (pageKey == "community_home_feeds") {
                if (bean?.task_mode == 1) {
                    homeScene?.currentTask?.getFlowViewImpl()?.updateStatus(taskId)
                }
            } else if (pageKey == "community_ttq") {
                if (bean?.task_mode == 1) {
                    ttqScene?.currentTask?.getFlowViewImpl()?.updateStatus(taskId)
                }
            }
        }

        // Each of the three scenes is checked on its own. An available view commits when the key
        // is taskCompleteKey, and otherwise it is reset when the key belongs to a different page.
        // The home scene is reset only if isTaskValid is also false. The operation and community
        // scenes are reset on any other key. For example, an attach for "community_ttq" resets an
        // available operation view but not the community one.
        override fun onTaskViewAttached(pageKey: String, bean: TaskListModel.BeanTaskModel?) {
            if (pageKey == taskCompleteKey &&
                homeScene?.currentTask?.getFlowViewImpl()?.isAvailable() == true
            ) {
                LogUtils.m(
                    logTag,
                    "==表示当前的" + "==首页挂件任务==已完成===并且" + "=在任务列表点击领取了任务"
                )
                homeScene?.currentTask?.doGuaJianTaskCommit()
            } else if (pageKey != "community_home_feeds" &&
                homeScene?.currentTask?.getFlowViewImpl()?.isAvailable() == true &&
                homeScene?.currentTask?.getFlowViewImpl()?.isTaskValid() == false
            ) {
                // 实际悬浮球的挂件任务和首页的挂件任务不一样了，需要清除首页的挂件任务
                homeScene?.currentTask?.resetTask()
                LogUtils.m(
                    logTag,
                    "===之前存在首页挂件任务，由于全局只有一个挂件任务==现在的挂件任务切换成其他的挂件任务了，所以首页的挂件任务要" + "清除=="
                )
            }
            if (pageKey == taskCompleteKey &&
                operationScene?.currentTask?.getFlowViewImpl()?.isAvailable() == true
            ) {
                LogUtils.m(
                    logTag,
                    "==表示当前的" + "==操作型任务挂件==已完成===并且" + "=在任务列表点击领取了任务"
                )
                operationScene?.currentTask?.doGuaJianTaskCommit()
            } else if (pageKey != "community_review" &&
                operationScene?.currentTask?.getFlowViewImpl()?.isAvailable() == true
            ) {
                // 实际悬浮球的挂件任务和操作型任务挂件不一样了，需要清除操作型任务挂件
                operationScene?.currentTask?.resetTask()
                LogUtils.m(
                    logTag,
                    "===之前存在操作型任务挂件，由于全局只有一个挂件任务==现在的挂件任务切换成其他的挂件任务了，所以操作型任务挂件要" + "清除=="
                )
            }
            if (pageKey == taskCompleteKey &&
                ttqScene?.currentTask?.getFlowViewImpl()?.isAvailable() == true
            ) {
                LogUtils.m(
                    logTag,
                    "==表示当前的" + "==她她圈挂件任务==已完成===并且" + "=在任务列表点击领取了任务"
                )
                ttqScene?.currentTask?.doGuaJianTaskCommit()
            } else if (pageKey != "community_ttq" &&
                ttqScene?.currentTask?.getFlowViewImpl()?.isAvailable() == true
            ) {
                // 实际悬浮球的挂件任务和她她圈挂件任务不一样了，需要清除她她圈的挂件任务
                ttqScene?.currentTask?.resetTask()
                LogUtils.m(
                    logTag,
                    "===之前存在她她圈挂件任务，由于全局只有一个挂件任务==现在的挂件任务切换成其他的挂件任务了，所以她她圈的挂件任务要" + "清除=="
                )
            }
        }

        override fun onTaskFinished(
            pageKey: String,
            bean: TaskListModel.BeanTaskModel?
        ) {
            // When remain_count is 0, allCommit runs. Any other value, including a null bean, runs
            // commit, so a remain_count of 3 commits one step.
            val taskRemainCount = bean?.remain_count
            when (pageKey) {
                "community_ttq" -> {
                    if (taskRemainCount == 0) {
                        ttqScene?.currentTask?.allCommit()
                    } else {
                        ttqScene?.currentTask?.commit()
                    }
                }
                "community_review" -> {
                    if (taskRemainCount == 0) {
                        operationScene?.currentTask?.allCommit()
                    } else {
                        operationScene?.currentTask?.commit()
                    }
                }
                "community_home_feeds" -> {
                    if (taskRemainCount == 0) {
                        homeScene?.currentTask?.allCommit()
                    } else {
                        homeScene?.currentTask?.commit()
                    }
                }
            }
        }

        // Start and pause events from the view manager are ignored.
        override fun onTaskStart(
            pageKey: String,
            bean: TaskListModel.BeanTaskModel?
        ) {
        }

        override fun onTaskPause(
            pageKey: String,
            bean: TaskListModel.BeanTaskModel?
        ) {
        }
    }

    /**
     * Runs when the object is first accessed. The listener and the lifecycle watcher added here
     * are never removed by this object.
     */
    init {
        // 全局的任务监听
        FlowTaskViewManager.getInstance().addListener(
            pageListener
        )
        PageWatcher.getInstance().addWatcher(object : Application.ActivityLifecycleCallbacks {
            // Acts only on tab 0 when a second-level page stops with a first-level page now on
            // top. A paused home task is shown again only if homeTabShown is false.
            override fun onActivityStopped(activity: Activity) {
                val closeActivityClassName = activity.componentName.className
                val topOne = PageWatcher.getInstance().pageTracker?.currentActivity
                var topOneClassName = topOne?.componentName?.className ?: ""
                // 从二级页面回到首页
                if (currentTab == 0 &&
                    ActivityClassChecker.isSecondLevelPage(closeActivityClassName) &&
                    ActivityClassChecker.isFirstLevelPage(topOneClassName)
                ) {
                    // 如果有暂停中的首页浮层任务，需要展示出来
                    if (homeScene?.currentTask?.isPause() == true && !homeTabShown) {
                        LogUtils.m(
                            logTag,
                            "== 从二级页面回到小橙首页，如果是挂件任务的话，" + "没有吸顶要显示出来挂件任务=只是任务暂停状态=="
                        )
                        homeScene?.currentTask?.getFlowViewImpl()?.show()
                    }
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // First-level and second-level class names are removed from pageKeys. Closing a
            // first-level page also asks the operation task whether it must clear.
            override fun onActivityDestroyed(closeActivity: Activity) {
                val closeActivityClassName = closeActivity.componentName.className
                // 一级或二级页面
                if (ActivityClassChecker.isSecondLevelPage(closeActivityClassName) ||
                    ActivityClassChecker.isFirstLevelPage(closeActivityClassName)
                ) {
                    removePageKey(closeActivityClassName)
                }
                // 关闭一级页面时，检查是否需要清除运营任务
                if (ActivityClassChecker.isFirstLevelPage(closeActivityClassName)) {
                    operationScene?.currentTask?.checkIsNeedDoOperationClearTask()
                }
            }

            override fun onActivityPaused(pausedActivity: Activity) {
                val pausedActivityClassName = pausedActivity.componentName.className
                LogUtils.m(
                    logTag,
                    "===onActivityPaused=====activity=" + pausedActivity.componentName.className
                )
                // A second-level page pausing calls pauseTasks for the current tab without
                // checking task state. The first-level path below only calls onLoadMore for tasks
                // that have started.
                if (ActivityClassChecker.isSecondLevelPage(pausedActivityClassName)) {
                    pauseTasks()
                } else if (ActivityClassChecker.isFirstLevelPage(pausedActivityClassName)) {
                    // 一级页面暂停时，暂停当前tab进行中的浮球任务
                    if (currentTab == 0 && homeScene?.currentTask?.isStart() == true && homeTabShown
                    ) {
                        homeScene?.onLoadMore()
                    } else if (isCommunityTab() && ttqScene?.currentTask?.isStart() == true) {
                        getCommunityTtqScene()?.onLoadMore()
                    }
                    // The operation scene is handled apart from the home and community branch, so
                    // on tab 0 it can run onLoadMore alongside the home scene.
                    if (currentTab == 0 && operationScene?.currentTask?.isStart() == true) {
                        operationScene?.onLoadMore()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(resumeActivity: Activity) {
                val resumeActivityClassName = resumeActivity.componentName.className
                LogUtils.m(
                    logTag,
                    "===onActivityResumed======activity=" + resumeActivity.componentName.className
                )
                // A second-level resume calls resumeTasks and records its class name. The
                // first-level branch below does the same recording after its own hooks.
                if (ActivityClassChecker.isSecondLevelPage(resumeActivityClassName)) {
                    resumeTasks()
                    addPageKey(resumeActivityClassName)
                }
                if (ActivityClassChecker.isFirstLevelPage(resumeActivityClassName)) {
                    if (currentTab == 0 &&
                        homeScene?.currentTask?.isPause() == true && homeTabShown
                    ) {
                        homeScene?.onPause()
                    } else if (isCommunityTab() &&
                        ttqScene?.currentTask?.isPause() == true
                    ) {
                        getCommunityTtqScene()?.onPause()
                    }
                    // The flow view is shown whenever the matching bind has happened, whatever the
                    // task state. On tab 0 this does not depend on homeTabShown.
                    if (currentTab == 0 && paramBound) {
                        homeScene?.currentTask?.getFlowViewImpl()?.show()
                    } else if (isCommunityTab() && initDone) {
                        getCommunityTtqScene()?.currentTask?.getFlowViewImpl()?.show()
                    }
                    // The operation scene's onResume runs only when its flow view reports it is
                    // available.
                    if (currentTab == 0 &&
                        operationScene?.currentTask?.getFlowViewImpl()?.isAvailable() == true
                    ) {
                        operationScene?.onResume()
                    }
                    addPageKey(resumeActivityClassName)
                }
            }
        })
    }

    private fun addPageKey(pageKey: String) {
        // pageKeys stays free of duplicates and empty names.
        if (StringUtils.isNotEmpty(pageKey) && !pageKeys.contains(pageKey)) {
            pageKeys.add(pageKey)
        }
    }

    /**
     * The index argument is unused. Because currentTab still holds the old tab, onShow runs on the
     * scenes of the tab being left.
     */
    private fun notifyTabPaused(index: Int) {
        if (currentTab == 0) {
            homeScene?.onShow()
            operationScene?.onShow()
        } else if (currentTab == 2 && isCommunityTab()) {
            ttqScene?.onShow()
        }
    }

    /**
     * This is called after currentTab has been updated, so onDestroy runs on the scenes of the
     * newly selected tab.
     */
    private fun notifyTabResumed(index: Int) {
        if (currentTab == 0) {
            homeScene?.onDestroy()
            operationScene?.onDestroy()
        } else if (currentTab == 2 && isCommunityTab()) {
            ttqScene?.onDestroy()
        }
    }


    @JvmStatic
    fun refreshHomeTask(visible: Boolean) {
        // Reduces to !visible || isHomeTabVisible(). A call with true refreshes only while the
        // home tab is flagged shown, and a call with false always refreshes.
        if (visible && isHomeTabVisible() || !visible) {
            homeScene?.onRefresh()
        }
    }


    /**
     * 主动隐藏
     */
    @JvmStatic
    fun dismissFlowView() {
        // Hides only the home flow view. The operation and community views are not touched.
        homeScene?.currentTask?.getFlowViewImpl()?.hide()
    }

    /**
     * Reached from second-level onActivityPaused. On tab 2 it does nothing unless isCommunityTab
     * also holds.
     */
    private fun pauseTasks() {
        if (currentTab == 0) {
            homeScene?.onLoadMore()
            operationScene?.onLoadMore()
        } else if (currentTab == 2 && isCommunityTab()) {
            ttqScene?.onLoadMore()
        }
    }

    /**
     * The mirror of pauseTasks, reached from second-level onActivityResumed, with the same tab
     * checks.
     */
    private fun resumeTasks() {
        if (currentTab == 0) {
            homeScene?.onResume()
            operationScene?.onResume()
        } else if (currentTab == 2 && isCommunityTab()) {
            ttqScene?.onResume()
        }
    }

    /**
     * 结束运营任务
     */
    @JvmStatic
    fun finishOperateTask() {
        // Delegates to the operation task, and does nothing when the scene or its task is null.
        operationScene?.currentTask?.doOperateTaskFinish()
    }

    /**
     * 开启首页任务
     */
    @JvmStatic
    fun startHomeTask() {
        // Calls the home scene's onCreate hook directly, with no tab or visibility check.
        homeScene?.onCreate()
    }

    /**
     * 更新首页任务
     */
    @JvmStatic
    fun updateHomeTask() {
        homeScene?.onRefresh()
    }

    /**
     * 展示首页的任务view
     */
    @JvmStatic
    fun showHomeTask() {
        // Calls refreshFlowView rather than onRefresh, which is what updateHomeTask uses.
        homeScene?.refreshFlowView()
    }

    /**
     * 结束首页任务
     */
    @JvmStatic
    fun clearHomeTask() {
        // Calls the scene-level onTaskFinish rather than resetting the task.
        homeScene?.onTaskFinish()
    }

    /**
     * The lifecycle callbacks above also use this getter to reach the community scene.
     */
    @JvmStatic
    fun getCommunityTtqScene(): ITaskScene? {
        return ttqScene
    }

    @JvmStatic
    fun getCurrentTabIndex(): Int {
        return currentTab
    }

    @JvmStatic
    fun getHomeTaskScene(): IHomeTaskScene? {
        return homeScene
    }

    /**
     * Returns the flag stored by setHomeTabVisible.
     */
    @JvmStatic
    fun isHomeTabVisible(): Boolean {
        return homeTabShown
    }

    /**
     * Callers must keep this flag current, because the lifecycle callbacks and refreshHomeTask
     * read it to decide whether to run the home task hooks.
     */
    @JvmStatic
    fun setHomeTabVisible(visible: Boolean) {
        homeTabShown = visible
    }
}
