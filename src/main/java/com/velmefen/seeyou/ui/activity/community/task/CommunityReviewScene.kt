/*
 * Owns one operation task, created at construction with the name "community_review" and a total
 * time of 0, and drives it from page and tab events. Entering the community page or returning home
 * from it starts the task, and exiting the community page pauses it. Leaving the home tab pauses a
 * running task; otherwise it hides the task's flow view and reports the hide to
 * FlowTaskViewManager. Switching back to the home tab shows the view again, then either restarts a
 * paused task or reports the show. The feed-ceiling, tab-change, item-click and scroll handlers
 * only log.
 */
package com.velmefen.seeyou.ui.activity.community.task

import com.oblatia.sdk.core.LogUtils
import com.quavolix.ecoflowtaskview.FlowTaskViewManager

class CommunityReviewScene : IOperationTaskScene {
  /**
   * Every handler reaches the task through safe calls, so if this is set to null each handler does
   * nothing beyond logging.
   */
  var task: ITask? = null

  /**
   * The task is created here, so currentTask is non-null unless something later assigns null to
   * task.
   */
  constructor() {
    createTask("community_review", 0)
  }


  /**
   * Each call replaces the held task with a new OperationTask and keeps no reference to the
   * previous one.
   */
  override fun createTask(name: String, totalTime: Int) {
    task = OperationTask(name, totalTime)
  }

  /**
   * 从首页tab切换到别的tab
   * 如果首页tab任务是开启的状态，需要暂停首页tab的任务
   * 如果有首页挂件显示的时候要隐藏首页tab的挂件
   */
  override fun onLeaveHomeTab() {

    // The "== true" check treats a null task as not started, so a null task takes the else branch,
    // where every call is a no-op.
    if (task?.isStart() == true) {
      LogUtils.m(
        CommunityTaskManager.logTag,
        "=操作型任务==从首页的tab，切换到其他的Tab==如果首页任务是开启的状态，需要暂停首页的任务=="
      )

      task?.pause()
    } else {
      LogUtils.m(
        CommunityTaskManager.logTag,
        "=操作型任务==从首页的tab，切换到其他的Tab====如果有挂件显示的时候要隐藏挂件==="
      )
      task?.getFlowViewImpl()?.hide()

      // The hide is reported only for a valid task, and a missing taskParam or task_key is sent as
      // an empty key.
      if (task?.getFlowViewImpl()?.isTaskValid() == true) {
        FlowTaskViewManager.getInstance()
          .onFloatViewHide(task?.getFlowViewImpl()?.taskParam?.task_key ?: "", task?.getFlowViewImpl()?.floatView)
      }

    }
  }


  /**
   * 切换到首页tab的时候
   * 需要判断当前的情况，需要显示首页任务的情况
   */
  override fun onSwitchToHomeTab() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "==操作型任务==从其他的首页切换到首页==如果之前是挂件任务的话，那么需要判断显示挂件==="
    )

    // The view is shown before the checks below, so it is visible whichever branch runs.
    task?.getFlowViewImpl()?.show()

    // Both conditions must hold. A paused task while the home tab is not visible stays paused and
    // falls to the else branch, which only reports the float view as shown.
    if (true == task?.isPause() && true == CommunityTaskManager.isHomeTabVisible()) {
      LogUtils.m(
        CommunityTaskManager.logTag,
        "=操作型任务==从其他的首页切换到首页，这时候首页是吸顶的状态下，如果首页tab任务是暂停状态的话，需要开启首页的任务====执行==changeEnterHomeTab"
      )
      task?.start()
    } else {
      if (task?.getFlowViewImpl()?.isTaskValid() == true) {
        FlowTaskViewManager.getInstance()
          .onFloatViewShow(task?.getFlowViewImpl()?.taskParam?.task_key ?: "", task?.getFlowViewImpl()?.floatView)
      }

    }
  }


  /**
   * 吸顶的时候
   * 需要处理首页的浏览任务
   */
  override fun onFeedsCelling() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "===操作型任务===吸顶的时候往下滑动，需要处理首页的浏览任务==执行feedsCelling="
    )

  }

  /**
   * 未吸顶的情况下
   * 需要暂停首页的浏览任务
   */
  override fun onFeedsExitCelling() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "===操作型任务===未吸顶的情况下，暂停任务==执行feedsExitCelling==="
    )


  }

  /**
   * 满足进入社区的页面
   */
  override fun onEnterCommunityPage() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "==操作型任务===满足进入社区的页面==执行enterCommunityPage===="
    )

    task?.start()
  }

  /**
   * 满足退出社区的页面
   */
  override fun onExitCommunityPage() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "===操作型任务==满足退出社区的页面==执行exitCommunityPage===="
    )

    task?.pause()

  }

  /**
   * 从社区的内容返回首页
   */
  override fun onReturnHomeFromCommunity() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "==操作型任务===从首页进入社区的页面，又回到首页的场景 如果任务有开启的情况，需要继续开启任务==执行fromCommunityPageGoBackHome=="
    )

    task?.start()

  }

  /**
   * Returns the same reference held in task, so reassigning task changes what callers get here.
   */
  override val currentTask: ITask? get() {
    return task
  }

  /**
   * 切换tab
   *
   * 如果当前属于吸顶的条件，需要处理开始首页的浏览任务
   */
  override fun onChangeTab() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "===操作型任务===切换tab==并且当前属于吸顶的条件==需要处理开始首页的浏览任务===执行了changeTab=="
    )

  }

  /**
   * 点击了Feeds流
   */
  override fun onFeedsItemClick() {

    LogUtils.m(
      CommunityTaskManager.logTag,
      "==操作型任务===点击了首页feeds流的内容===执行了clickFeedsItem==="
    )

  }

  /**
   * 滑动Feeds流
   */
  override fun onFeedsScroll() {
    LogUtils.m(
      CommunityTaskManager.logTag,
      "===操作型任务==滑动首页Feeds流===执行了scrollFeeds==="
    )

  }

}
