package com.velmefen.seeyou.ui.activity.community.task

/**
 * A scene whose single task follows the user between the home tab, its feeds and the community
 * pages. Its task is started, paused, shown and hidden only through these moves, so the page
 * lifecycle calls of ITaskScene leave it as it is.
 */
interface IOperationTaskScene : ITaskScene {
    fun createTask(name: String, totalTime: Int)
    fun onLeaveHomeTab()
    fun onSwitchToHomeTab()
    fun onFeedsCelling()
    fun onFeedsExitCelling()
    fun onEnterCommunityPage()
    fun onExitCommunityPage()
    fun onReturnHomeFromCommunity()
    fun onChangeTab()
    fun onFeedsItemClick()
    fun onFeedsScroll()

    override fun onCreate() {}
    override fun onResume() {}
    override fun onPause() {}
    override fun reportEvent(key: String, type: Int) {}
    override fun onDestroy() {}
    override fun onRefresh() {}
    override fun onLoadMore() {}
    override fun onShow() {}
    override fun onHide() {}
}
