/*
 * Drives the home screen's top navigation bar. At construction it wires click handlers, exposure
 * tracking and UI callbacks onto the HomeNavBar views. It also registers with the host for
 * visibility and with ActionDispatcher for extension operations, then fetches search suggestions.
 * Suggestions flow from HomeNavLoader into handleSuggest, which shows one keyword, a rolling list
 * or a joined string depending on show_style. Public methods let the owning page choose which left
 * and right icons show, swap between a custom tab view and the search box, and retint icons.
 * EventBus handlers refresh the unread badge or the whole title bar, and onDestroy undoes the host
 * and dispatcher registrations before calling the superclass.
 */
package com.oblatia.common.bar

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.geometry.Bounds
import com.velmefen.seeyou.ui.event.CRNewActivityDestroyEvent
import com.quavolix.wukong.analytics.QuavolixBiAgent
import com.oblatia.app.common.event.ModeChangeEvent
import com.oblatia.app.common.event.NightModeChangeEvent
import com.oblatia.app.common.event.ResultHolder
import com.oblatia.app.common.event.SyncFinishedEvent
import com.oblatia.app.common.util.ActionDispatcher
import com.oblatia.app.common.util.ExtendOperationListener
import com.oblatia.common.HqppController
import com.oblatia.common.HqppTopConfig
import com.oblatia.common.HqppUi
import com.oblatia.common.bar.data.SearchSuggestModel
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.statistics.StatisticsAgent
import com.oblatia.pregnancy.luckybag.LuckyBagRequest
import com.oblatia.meetyoucostplugin.Cost
import com.oblatia.period.base.event.MessageChangeEvent
import com.oblatia.segment.Host
import com.oblatia.util.ProtocolProvider
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver
import com.oblatia.yunqi.base.utils.isVisible
import com.oblatia.yunqi.base.utils.setVisible
import com.melnerix.utils.AppHelper
import kotlin.collections.random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 顶部 navbar 管理类
 */
internal abstract class HomeNavManager(
    val navContext: HomeNavContext,
    val navBar: HomeNavBar,
) : AutoReleaseLifecycleObserver(navContext.host, true),
    ExtendOperationListener, Host.VisibleListener {

    /**
     * 添加页面回调
     */
    abstract fun onLayoutReady()

    // 各部分内容的加载器
    val loader by lazy {
        // Created on first access, which happens inside the init block when loadSuggestions runs,
        // so the loader exists before any subclass code.
        HomeNavLoader(navContext.host)
    }

    val tag = "HomeNavManager"

    /**
     * Kotlin runs property initializers and init blocks in declaration order. Properties declared
     * further down, such as navCallback and cameraCallback, get their null initial value only
     * after this block finishes. Click listeners registered here read those callbacks only when a
     * click happens, by which time setHomeNavCallback or setHomeCameraCallback may have set them.
     */
    init {
        initLeftMessageBox()
        initSearchBar()
        initSignButton()
        initRightIcons()
        initYouthButton()
        initHqppUi()
        navContext.host.addVisibleListener(this)
        // 注册扩展操作监听
        ActionDispatcher.getInstance().register(this)
    }

    // --------------------- 预加载 --------------------- //

    /**提前请求搜索词配置*/
    private fun prefetchSearchKeywordConfig() {
        // Only starts the request; no result is handled here, so refreshTitleBar does not update
        // the shown keyword through this call.
        ProtocolProvider.periodProtocol.getGobalSearchKeywordConfig()
    }

    // --------------------- 顶部搜索 --------------------- //

    /**
     * 处理搜索建议词
     */
    private fun handleSuggest(model: SearchSuggestModel) {
        // show_style selects one of three branches: STYLE_WORDS, STYLE_LIST, or anything else,
        // including STYLE_NONE.
        SearchLog.writeLog("handleSuggest userMode=${AppHelper.getEnvMode()},show_style=${model.show_style}")
        navBar.setShowType(model.show_style)
        if (STYLE_WORDS == model.show_style) {
            // Picks one random entry; an empty list gives an empty string instead of throwing, as
            // random() would.
            navBar.setTvSearchKeyword(model.head_search_words.randomOrNull() ?: "")
        } else if (STYLE_LIST == model.show_style) {
            navBar.setTvSearchKeywordList(model.head_search_words.toTypedArray())
            // Only the list branch calls setFlagLock(false); the other two branches leave the flag
            // as it was.
            navBar.setFlagLock(false)
        } else {
            val words = model.give_words
            navBar.setTvSearchKeyword(
                if (words.isEmpty()) {
                    // With no give_words the placeholder depends on the environment mode:
                    // MODE_DEFAULT (0) gets the first text, and any other mode, such as MODE_ALT,
                    // gets the second.
                    if (AppHelper.getEnvMode() == MODE_DEFAULT) "搜你想搜的" else "搜知识、问答"
                } else {
                    // Every keyword is followed by "|", including the last. For example, keywords
                    // "a" and "b" produce "a|b|".
                    val builder = StringBuilder()
                    words.forEach {
                        builder.append(it.keyword).append("|")
                    }
                    builder.toString()
                },
                true
            )
        }
    }

    // --------------------- 顶部右侧图标的点击事件 --------------------- //
    private fun initRightIcons() {
        // 注册发帖快捷入口组件曝光
        HomeNavBiTracker.trackNavPost(
            navContext.activity,
            navBar.right_publish_rl,
            navBar.right_publish_rl.hashCode().toString(), 124
        )
        // 点击拍照图标
        navBar.right_camera_iv.setOnClickListener {
            // Does nothing if no camera callback has been set.
            cameraCallback?.onCameraClick()
        }
        // 发帖
        navBar.right_publish_rl.setOnClickListener {
            // The same value, 124, is given to the exposure tracker above and to sendPlantAction
            // here, so exposure and click are reported under one id.
            val hashMap = HashMap<String, Any>()
            hashMap["publish_entrance"] = 11
            QuavolixDilutions.getInstance()
                .openWithMap("oblatia", "/circles/publish", hashMap)
            HomeNavBiTracker.sendPlantAction(124)
        }

        navBar.setCameraIcon()
        navBar.setSearchIcon()
        navBar.setPublicIcon()
    }

    /**
     * 初始化 Hqpp 界面回调
     */
    private fun initHqppUi() {
        // The top UI is registered together with navContext.host; updates from HqppController are
        // forwarded straight to navBar.
        HqppController.registerTopUi(object : HqppUi<HqppTopConfig> {
            override fun updateHqppUi(config: HqppTopConfig) {
                navBar.updateHqppUi(config)
            }
            override fun resumeUi() {
                navBar.resumeUi()
            }
        }, 0, navContext.host)
    }

    // --------------------- 消息 --------------------- //

    /**
     * 消息盒子
     */
    private fun initLeftMessageBox() {
        // 注册组件曝光
        HomeNavBiTracker.trackNavPost(
            navContext.activity,
            navBar.leftMsgBoxView,
            navBar.leftMsgBoxView.hashCode().toString(), 77
        )
        // 注册 顶部消息盒子点击事件
        navBar.leftMsgBoxView.setOnClickListener {
            // Logs the click, opens the message home route, then notifies navCallback with 77, the
            // same id used for this view's exposure tracking.
            StatisticsAgent.onEvent(navContext.activity, "xx", mapOf("来源" to "首页"))
            QuavolixDilutions.getInstance().openPath("oblatia:///message/home")
            navCallback?.onBiHomeModuleEnter(77)
        }
        // Sets the analytics view path for the message box. dealWithUnreadCount then fills the
        // badge once at startup, before any message event arrives.
        QuavolixBiAgent.setViewPath(navBar.leftMsgBoxView, "home_message")
        navBar.dealWithUnreadCount()
        navBar.setMessageIcon()
    }

    // --------------------- 搜索 --------------------- //

    /**
     * 初始化顶部搜索栏
     */
    private fun initSearchBar() {
        // 注册 搜索入口组件曝光
        HomeNavBiTracker.trackNavPost(
            navContext.activity,
            navBar.searchLayout,
            navBar.searchLayout.hashCode().toString(), 7
        )

        // The left search icon is tracked under the same id, 7, as the search layout, so both
        // entry points count as one module.
        HomeNavBiTracker.trackNavPost(
            navContext.activity,
            navBar.left_search_iv,
            navBar.left_search_iv.hashCode().toString(), 7
        )
        navBar.searchView.setDissmissAnimationInVisible(true)
        // 点击搜索
        navBar.searchLayout.setOnClickListener { view ->
            val placeholder = view.tag as? String
            // The view's tag is used as the placeholder only when it is a String; any other tag,
            // or none, passes null.
            navBar.jumpToSearch(10, placeholder)
            navCallback?.onBiHomeModuleEnter(7)

            // Clicks on the search layout and the right search icon clear the ad data after
            // jumping. The left search icon below passes null and does not clear it.
            navBar.clearADData(true)
        }
        navBar.right_search_iv.setOnClickListener { view ->
            val placeholder = view.tag as? String
            navBar.jumpToSearch(10, placeholder)
            navCallback?.onBiHomeModuleEnter(7)

            navBar.clearADData(true)
        }
        navBar.left_search_iv.setOnClickListener {
            navBar.jumpToSearch(10, null)
            navCallback?.onBiHomeModuleEnter(7)
        }

        // 搜索词切换时, 页面可见则上报
        navBar.searchView.setOnTextChangeListener { text ->
            if (navContext.host.isResumedVisible
                && navBar.searchLayout.isVisible()
            ) {
                // The rolling text is reported only while the host is resumed and visible and the
                // search layout is shown. Rotations that happen off screen are not counted.
                HomeNavBiTracker.trackRollText(
                    navContext.host,
                    navBar.searchLayout,
                    text
                )
            }
        }

        // Suggestions are skipped while the CRNewActivity is showing. onCRNewActivityDestroyEvent
        // loads them later.
        if (!ProtocolProvider.periodProtocol.isShowingCRNewActivity()) {
            loadSuggestions()
        }
    }

    // --------------------- 账号 --------------------- //

    /**
     * 签到按钮
     */
    private fun initSignButton() {
        // 注册 签到入口组件曝光
        HomeNavBiTracker.trackNavPost(
            navContext.activity,
            navBar.right_sign_rl,
            navBar.right_sign_rl.hashCode().toString(), 63
        )
        // 点击签到按钮
        navBar.right_sign_rl.setOnClickListener {
            // Order on click: analytics event, the period protocol's click report, then navigation
            // to sign-in, then the module-enter callback with 63.
            HomeNavBiTracker.sendEvent("2", "sy_qd")
            ProtocolProvider.periodProtocol.postHomeTitleBarStyleABClick()
            ProtocolProvider.periodProtocol.jumpToSign(navContext.activity)
            navCallback?.onBiHomeModuleEnter(63)
        }
        // Fills the sign button's content and animation once at construction; refreshTitleBar does
        // not call these two again.
        navBar.setSignJindouContent()
        navBar.setSignAnimation()
    }

    /**
     * 青春模式按钮
     */
    private fun initYouthButton() {
        navBar.right_youth_iv.setOnClickListener {
            // The entrance value 26 is used both for the route parameter and for sendQsnEntrance,
            // so the two always match.
            val data = hashMapOf("entrance" to 26)
            QuavolixDilutions.getInstance().openWithMap("oblatia", "/youthmode/deactivate", data)
            HomeNavBiTracker.sendQsnEntrance(26)
        }
    }

    /**
     * 布局完成后发送青春模式icon在屏幕中的rect
     */
    fun postYouthIconRect() {
        // Returns at once unless the icon is VISIBLE; INVISIBLE and GONE both post nothing.
        if (navBar.right_youth_iv.visibility != View.VISIBLE) return
        val youthView = navBar.right_youth_iv
        // Waits for the next layout pass, because width, height and screen position are only valid
        // after layout.
        youthView.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                postViewRect(youthView)
                // The listener removes itself after its first call, so each postYouthIconRect call
                // posts the rect at most once.
                youthView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun postViewRect(view: View) {
        val location = IntArray(2)
        // Screen coordinates plus the measured size give the rect. For example, a 48×48 icon at
        // (900, 60) posts Bounds(900, 60, 948, 108).
        view.getLocationOnScreen(location)
        EventBus.getDefault().post(
            Bounds(
                location[0],
                location[1],
                location[0] + view.width,
                location[1] + view.height
            )
        )
    }



    /**
     * 刷新顶部 TitleBar, 主要针对搜索建议词和签到入口的刷新
     */
    private fun refreshTitleBar() {
        // 刷新搜索建议词
        prefetchSearchKeywordConfig()
        // 右侧图标区域
        navBar.fillTitleBarButtons()
        // 消息数量
        navBar.dealWithUnreadCount()
    }

    /**
     * tint 着色
     */
    fun applyTintType(tintType: Int) {
        // Stores the tint type first, then re-applies the message, search, camera and right search
        // icons.
        navBar.setTintType(tintType)
        navBar.setMessageIcon()
        navBar.setSearchIcon()
        navBar.setCameraIcon()
        navBar.setRightSearchIcon()
    }

    /**
     * 隐藏left和signlayout
     */
    fun hideLeftAndSignLayouts() {
        navBar.leftMsgBoxView.setVisible(false)
        navBar.right_signLayout.setVisible(false)
    }

    /**
     * 切换Navbar显示类型
     */
    fun switchNavTabOrSearch(showNavTabs: Boolean) {
        // Exactly one of the tab container and the search layout is left visible.
        if (showNavTabs) {
            navBar.nav_tab_rl.setVisible(true)
            navBar.searchLayout.setVisible(false)
        } else {
            navBar.nav_tab_rl.setVisible(false)
            navBar.searchLayout.setVisible(true)
        }
    }

    /**
     * 加载搜索建议数据
     */
    fun loadSuggestions() {
        // 这里判断一下，如果视图没有被选中则去清除掉缓存的数据
        if (!navBar.getGlobalVisibleRect(Rect())) {
            // getGlobalVisibleRect returns false when no part of the bar is on screen. In that
            // case cached suggestion data is cleared before the new request.
            SearchLog.writeLog("没有被选中的tab要清除搜索词")
            navBar.clearADData()
        }
        // On failure only a log line is written, and the previously shown keyword stays in place.
        loader.requestSuggest(success = {
            SearchLog.writeLog("onSuccess")
            handleSuggest(it)
        }, failure = {
            SearchLog.writeLog("onFailure")
        })
    }

    /**
     * 显示单独签到按钮
     */
    @Deprecated("当前已废弃，请替换使用showRightIconByType")
    fun showSignLayoutOnly() {
        // Shows the right container but hides every icon inside it. Like the other deprecated
        // variants, it leaves right_search_iv untouched.
        navBar.right_signLayout.setVisible(true)
        navBar.right_sign_rl.setVisible(false)
        navBar.right_camera_iv.setVisible(false)
        navBar.right_publish_rl.setVisible(false)
        navBar.right_youth_iv.setVisible(false)
        navBar.setSearchMarginRight(0f)
    }

    /**
     * 隐藏签到区域
     */
    @Deprecated("当前已废弃，请替换使用showRightIconByType")
    fun hideSignLayout() {
        // Hiding the container widens the search box's right margin to 12, the same value the
        // STYLE_YOUTH case uses.
        navBar.right_signLayout.setVisible(false)
        navBar.setSearchMarginRight(12f)
    }

    /**
     * 添加顶部自定义项
     */
    fun setNavTabView(view: View) {
        // Clears the container first, so it holds only the given view.
        navBar.nav_tab_rl.removeAllViews()
        navBar.nav_tab_rl.addView(view)
    }

    /**
     * 动态调整左边搜索图标的左移
     */
    fun setSearchMarginLeft(marginLeft: Float) {
        navBar.setSearchMarginLeft(marginLeft)
    }

    /**
     * 右侧图标为发帖时使用
     */
    @Deprecated("当前已废弃，请替换使用showRightIconByType")
    fun showRightPublishOnly() {
        // Shows the container with only the publish icon inside.
        navBar.right_signLayout.setVisible(true)
        navBar.right_sign_rl.setVisible(false)
        navBar.right_camera_iv.setVisible(false)
        navBar.right_publish_rl.setVisible(true)
        navBar.right_youth_iv.setVisible(false)
        navBar.setSearchMarginRight(0f);
    }

    /**
     * 右侧图标为相机时使用
     */
    @Deprecated("当前已废弃，请替换使用showRightIconByType")
    fun showRightCameraOnly() {
        // Shows the container with only the camera icon inside.
        navBar.right_signLayout.setVisible(true)
        navBar.right_sign_rl.setVisible(false)
        navBar.right_camera_iv.setVisible(true)
        navBar.right_publish_rl.setVisible(false)
        navBar.right_youth_iv.setVisible(false)
        navBar.setSearchMarginRight(0f);
    }

    /**
     * 右侧图标为青春模式时使用
     */
    @Deprecated("当前已废弃，请替换使用showRightIconByType")
    fun showRightYouthOnly() {
        // Shows the container with only the youth icon. This differs from STYLE_YOUTH in
        // showRightIconsByType, which hides the container.
        navBar.right_signLayout.setVisible(true)
        navBar.right_sign_rl.setVisible(false)
        navBar.right_camera_iv.setVisible(false)
        navBar.right_publish_rl.setVisible(false)
        navBar.right_youth_iv.setVisible(true)
        navBar.setSearchMarginRight(0f);
    }
    @Deprecated("当前已废弃，请替换使用showRightIconByType")
    fun showRightSignOnly() {
        // Shows the container with only the sign button inside.
        navBar.right_signLayout.setVisible(true)
        navBar.right_sign_rl.setVisible(true)
        navBar.right_camera_iv.setVisible(false)
        navBar.right_publish_rl.setVisible(false)
        navBar.right_youth_iv.setVisible(false)
        navBar.setSearchMarginRight(0f);
    }

    /**
     * 根据类型显示按钮
     */
    fun showRightIconsByType(type: Int) {
        // Resets everything first, so each call leaves at most one right icon visible no matter
        // what an earlier call showed.
        navBar.setSearchMarginRight(0f)
        navBar.right_signLayout.setVisible(true)
        navBar.right_camera_iv.setVisible(false)
        navBar.right_publish_rl.setVisible(false)
        navBar.right_youth_iv.setVisible(false)
        navBar.right_sign_rl.setVisible(false)
        navBar.right_search_iv.setVisible(false)
        // For example, type 3 (STYLE_PUBLISH) shows only the publish icon. STYLE_WORDS shows the
        // container with no icons. STYLE_NONE (0) and any unknown value fall to else and show the
        // sign button.
        when(type) {
            STYLE_LIST -> {
                navBar.right_camera_iv.setVisible(true)
            }
            STYLE_WORDS -> {
                // 不显示任何右侧图标
            }
            STYLE_PUBLISH -> {
                navBar.right_publish_rl.setVisible(true)
            }
            STYLE_SIGN -> {
                navBar.right_sign_rl.setVisible(true)
            }
            STYLE_SEARCH -> {
                navBar.right_search_iv.setVisible(true)
            }
            STYLE_YOUTH -> {
                // 隐藏入口
                navBar.right_signLayout.setVisible(false)
                // STYLE_YOUTH hides the whole right container despite its name and uses margin 12
                // instead of 0.
                navBar.setSearchMarginRight(12f)
            }
            else -> {
                navBar.right_sign_rl.setVisible(true)
            }
        }
    }

    /**
     * 根据类型显示左侧图标
     */
    fun setLeftIconsByType(type :Int) {
        // ICON_CAMERA shows the left search icon and hides the message box. ICON_PUBLISH hides
        // both. ICON_NONE or any other value shows only the message box.
        when(type){
            ICON_CAMERA -> {
                navBar.left_search_iv.setVisible(true)
                navBar.leftMsgBoxView.setVisible(false)
            }
            ICON_PUBLISH -> {
                navBar.left_search_iv.setVisible(false)
                navBar.leftMsgBoxView.setVisible(false)
            }
            else -> {
                navBar.left_search_iv.setVisible(false)
                navBar.leftMsgBoxView.setVisible(true)
            }
        }
    }

    /**
     * Readable by subclasses but set only through setHomeNavCallback. Click handlers read it with
     * ?., so a null callback silently drops module-enter notifications.
     */
    var navCallback: HomeNavCallback? = null
        private set

    /**
     * Same pattern as navCallback. The camera icon's click does nothing while this is null.
     */
    var cameraCallback: HomeCameraCallback? = null
        private set

    fun setHomeNavCallback(navCallback: HomeNavCallback?) {
        this.navCallback = navCallback
    }

    fun setHomeCameraCallback(cameraCallback: HomeCameraCallback?) {
        this.cameraCallback = cameraCallback
    }


    override fun onVisibleChanged(host: Host, visible: Boolean, priority: Int) {
        // The host reports visibility, while navBar expects a hidden flag, so the value is
        // inverted.
        navBar.onHiddenChanged(visible.not())
    }
    // --------------------- ActionDispatcher --------------------- //
    // ExtendOperationListener 回调
    override fun onExtendOperation(code: Int, data: Any?) {
        // Only code -701 is handled; all other dispatcher codes are ignored.
        when (code) {
            // 消息, 顶部未读消息数量
            -701 -> {
                SearchLog.log("onCommunityMsgChangeEvent")
                navBar.dealWithUnreadCount()
            }
        }
    }

    // --------------------- CRNewActivity的生命周期关闭事件 --------------------- //

    /**
     * 拉取新的建议搜索词
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCRNewActivityDestroyEvent(event: CRNewActivityDestroyEvent) {
        SearchLog.log("onCRNewActivityDestroyEvent")
        // Reloads only when the recorded tab click position is 0, which completes the load that
        // initSearchBar skipped while CRNewActivity was showing.
        if (ProtocolProvider.periodProtocol.getSeeyouTabClickPosition() == 0) {
            loadSuggestions()
        }
    }

    /**
     * Stops the search rolling and removes the host and dispatcher registrations made in init
     * before the superclass's own teardown.
     */
    override fun onDestroy() {
        // 停止滚动
        navBar.searchView.stopAutoScroll()
        // 移除Host监听
        navContext.host.removeVisibleListener(this)
        // 注销扩展操作监听
        ActionDispatcher.getInstance().unregister(this)
        super.onDestroy()
    }

    // --------------------- 首页事件, 刷新未读数 --------------------- //

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeFragmentEvent(event: LuckyBagRequest) {
        // Only type 8 refreshes the unread count; other LuckyBagRequest types are ignored.
        when (event.type) {
            8 -> {
                SearchLog.log("onUpdateUnreadCountsEvent")
                navBar.dealWithUnreadCount()
            }
        }
    }

    // --------------------- 消息盒子更新消息Badge --------------------- //

    /**
     * 消息盒子未读数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageChangeEvent(event: MessageChangeEvent?) {
        // The parameter is nullable and unused; any delivery of this event refreshes the badge.
        navBar.dealWithUnreadCount()
    }

    // --------------------- 登录, 刷新顶部 --------------------- //

    @Cost
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: ResultHolder<*>) {
        SearchLog.log("onLoginEvent")
        // Login, login sync and mode change all go through refresh, which re-requests the keyword
        // config, refills the buttons and recounts unread messages.
        refresh();
    }

    @Cost
    @Subscribe(threadMode = ThreadMode.MAIN) //登录同步完成后刷新顶部UI
    fun onLoginSyncSuccessEvent(syncFinishedEvent: SyncFinishedEvent) {
        SearchLog.log("onLoginSyncSuccessEvent")
        refresh();
    }

    // --------------------- 模式切换, 刷新顶部 --------------------- //

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModeChangeEvent(event: ModeChangeEvent) {
        SearchLog.log("onModeChangeEvent")
        refresh()
    }

    // --------------------- 夜间模式切换 --------------------- //

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNightModeChangeEvent(event: NightModeChangeEvent) {
        SearchLog.log("onNightModeChangeEvent")
        // Night mode only refills the title bar buttons, without refetching the config or
        // recounting unread messages.
        navBar.fillTitleBarButtons()
    }

    fun refresh() {
        refreshTitleBar()
    }

    /**
     * The STYLE_ values are shared by two readers: handleSuggest matches them against show_style,
     * and showRightIconsByType matches them against the right icon type.
     */
    companion object {
        const val ICON_NONE = 0
        const val ICON_CAMERA = 1
        const val ICON_PUBLISH = 2

        const val STYLE_NONE = 0
        const val STYLE_LIST = 1
        const val STYLE_WORDS = 2
        const val STYLE_PUBLISH = 3
        const val STYLE_SIGN = 4
        const val STYLE_SEARCH = 5
        const val STYLE_YOUTH = 10

        /**
         * Compared against AppHelper.getEnvMode() when choosing the empty-suggestion placeholder.
         */
        const val MODE_DEFAULT = 0
        const val MODE_ALT = 1
    }

}
