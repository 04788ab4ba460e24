package com.oblatia.common.bar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.velmefen.seeyou.ui.activity.community.task.CommunityTaskManager
import com.oblatia.common.HqppController
import com.oblatia.common.HqppTopConfig
import com.oblatia.common.HqppUi
import com.oblatia.common.utils.DrawableTint
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.meetyouwatcher.PageWatcher
import com.oblatia.framework.skin.SkinManager
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.framework.summer.ProtocolInterpreter
import com.oblatia.framework.ui.kotlincore.post2
import com.oblatia.framework.ui.protocol.IEcoUconSignStub
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.StringUtils
import com.oblatia.util.ProtocolProvider
import com.oblatia.util.ViewHelper
import com.oblatia.yunqi.base.debug.YunqiDebug
import com.oblatia.yunqi.base.utils.AppLogger
import com.oblatia.yunqi.base.utils.EmptyImageLoadCallback
import com.oblatia.yunqi.base.utils.loadImage
import com.oblatia.yunqi.base.utils.loadImageWithCallback
import com.melnerix.ifunctions.IConsumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeNavBar(
    context: Context?,
    val isUseHqpp: Boolean?
) : RelativeLayout(context), HqppUi<HqppTopConfig> {

    private val logTag = "HomeNavBar"


    //////////////////////////////////////// View控件开始
    /**
     * 左侧信息入口
     */
    private val leftMsgBoxView: HomeNavMsgBoxView

    // 搜索相关的布局和搜索框
    private val searchLayout: View
    private val searchView: HomeNavScrollTextView

    /**
     * 右侧打卡
     */
    private val rightSignLayout: View

    /** 右侧发布按钮的背景  */
    private val rightPublishRl: View
    private val rightPublishIv: LoaderImageView

    /** 右侧发布按钮上的文字 */
    private val rightPublishTv: TextView
    private val rightSignRl: View
    private val rightSignIv: LoaderImageView

    /** 右侧相机入口  */
    private val rightCameraIv: LoaderImageView

    /**
     * 左侧搜索icon
     */
    private val leftSearchIv: LoaderImageView
    private val searchIconView: LoaderImageView

    /**
     * 右侧搜索Icon
     */
    private val rightSearchIv: ImageView

    /**
     * 右侧青春期
     */
    private val rightYouthIv: ImageView

    /**
     * 签到入口Icon右上角红点
     */
    private val qiandaoReddotIv: ImageView

    /**
     * 签到入口Icon下面的内容
     */
    private val rightJindouTv: TextView
    private val navTabLayout: ViewGroup
    //////////////////////////////////////// View控件结束

    private var tintType: Int = 0

    fun getTv_nav_jindou(): TextView {
        return rightJindouTv
    }

    fun getNav_tab_rl(): ViewGroup {
        return navTabLayout
    }

    /**
     * 跳转搜索时关键词为空的标志位
     */
    private var emptyKeyFlag = false
    fun getSearchView(): HomeNavScrollTextView {
        return searchView
    }

    private var showType: Int = 0
    private var animationDrawable: AnimationDrawable? = null
    private var hqppEnabled = false

    fun getLeft_search_iv(): LoaderImageView {
        return leftSearchIv
    }

    fun getLeftMsgBoxView(): HomeNavMsgBoxView {
        return leftMsgBoxView
    }

    fun getRight_camera_iv(): LoaderImageView {
        return rightCameraIv
    }

    fun getRight_publish_iv(): LoaderImageView {
        return rightPublishIv
    }

    fun getRight_youth_iv(): ImageView {
        return rightYouthIv
    }

    fun getRight_publish_tv(): TextView {
        return rightPublishTv
    }

    fun getIv_qiandaoreddot(): ImageView {
        return qiandaoReddotIv
    }


    fun getRight_sign_iv(): LoaderImageView {
        return rightSignIv
    }

    fun getRight_sign_rl(): View {
        return rightSignRl
    }

    fun getRight_search_iv(): ImageView {
        return rightSearchIv
    }

    fun getRight_publish_rl(): View {
        return rightPublishRl
    }

    /**
     * 右侧签到icon
     */
    fun getRight_signLayout(): View {
        return rightSignLayout
    }

    /**
     * 获取左侧搜索icon
     */
    fun getSearchIconView(): LoaderImageView {
        return searchIconView
    }

    /**
     * 搜索布局
     */
    fun getSearchLayout(): View {
        return searchLayout
    }

    fun setShowType(showType: Int) {
        this.showType = showType
    }

    fun getKeyWord(): String {
        return searchView.getCurrentText().toString()
    }

    fun getTintType(): Int {
        return tintType
    }

    /**
     * 设置"tab"色调类型
     */
    fun setTintType(v: Int) {
        this.tintType = v
    }

    /**
     * 清除数据
     *
     * @param isCauseByFragmentHidden true fragment被隐藏,false activity挂起等
     */
    fun clearADData(isCauseByFragmentHidden: Boolean = false) {
        searchView?.clearADData(isCauseByFragmentHidden)
    }

    /**
     * Returns true only when the ad data was cleared. Any exception is swallowed and gives false,
     * so nothing is cleared.
     */
    private fun doCheckClear(isCauseByFragmentHidden: Boolean = false): Boolean {
        try {
            val pageWatcher = PageWatcher.getInstance()
            val pageTracker = pageWatcher?.pageTracker
            val cn = pageTracker?.currentActivity?.componentName
            val topActivityName = cn?.className ?: ""
            // Only the two listed activity class names, together with tab index 0, count as the
            // home tab. A null tracker or activity gives an empty name, which counts as not home
            // and so clears.
            val isShowHomeTab =
                ("com.velmefen.seeyou.ui.activity.main.SeeyouActivity" == topActivityName || "com.quavolix.crsdk.TranscultInsertCRActivity" == topActivityName) && CommunityTaskManager.currentTab == 0
            SearchLog.writeLog("isShowHomeTab==$isShowHomeTab===topActivityName===$topActivityName")
            if (!isShowHomeTab) {
                clearADData(isCauseByFragmentHidden)
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    private fun recheckClearAd() {
        doCheckClear(true)
    }

    fun setFlagLock(flagLock: Boolean) {
        this.flagLock = flagLock
    }

    /**
     * 设置搜索关键词
     *
     * @param keyWord
     */
    fun setTvSearchKeyword(keyWord: String) {
        setTvSearchKeyword(keyWord, false)
    }

    /**
     * 设置搜索关键词
     *
     * @param keyWords
     */
    fun setTvSearchKeywordList(keyWords: Array<String>) {
        searchView.setTextList(listOf(*keyWords))
        // Auto-scroll starts only while the bar is marked visible.
        if (visible) {
            searchView.startAutoScroll(false, 0)
        }
    }

    /**
     * 设置搜索关键词
     *
     * @param keyWord
     */
    fun setTvSearchKeyword(keyWord: String, equalsReturn: Boolean) {
        if (equalsReturn) {
            // A null or non-TextView next view counts as different and resets the list. When the
            // next view's text already equals keyWord, the list is kept and only the text-change
            // callback fires.
            val bError = (searchView.nextView as? TextView)?.text?.toString() != keyWord
            if (bError) {
                searchView.setTextList(listOf(keyWord))
            } else {
                searchView.onTextChangeCallback(keyWord)
            }
        } else {
            searchView.setTextList(listOf(keyWord))
        }
    }

    private var visible = false
    private var flagLock = false


    fun dealWithUnreadCount() {
        ProtocolProvider.getPeriodProtocol().getUnreadMsgCount {
            try {
                // The payload is expected to be an array of exactly two items, [Int count,
                // Boolean]. Any other shape still updates the badge, with 0 and false. Wrong
                // element types throw, are logged, and skip the update.
                val arr = it as? Array<*>
                var count = 0
                var logicHasUnreadMessage = false
                if (arr != null && arr.size == 2) {
                    count = arr[0] as Int
                    logicHasUnreadMessage = arr[1] as Boolean
                }
                updateUnreadCount(count, logicHasUnreadMessage)
            } catch (e: Exception) {
                com.oblatia.yunqi.base.utils.AppLogger.warn(
                    logTag,
                    "dealWithUnreadCount",
                    e
                )
            }
        }
    }

    /**
     * 查询今日是否已签到，结果在主线程回调
     */
    fun checkSigned(callback: IConsumer<Boolean>) {
        ProtocolInterpreter.getDefault().create(IEcoUconSignStub::class.java).queryTodayCheck { os ->
            val isSigned = try {
                // If os[0] is missing or not a Boolean, the protocol's isSigned() is used instead.
                // The debug config key "home_title_signed" overrides both, with the computed value
                // as its default.
                os[0] as Boolean
            } catch (e: Exception) {
                AppLogger.warn(logTag, "setSignAnimation", e)
                ProtocolProvider.getPeriodProtocol().isSigned()
            }
            EventBus.getDefault().post(SignedEvent(YunqiDebug.config.getBoolean("home_title_signed", isSigned)))
            // The event is posted on whatever thread runs the callback. The consumer itself is
            // always invoked through post2.
            post2 {
                callback.accept(YunqiDebug.config.getBoolean("home_title_signed", isSigned))
            }
            // The callback's return value is not used here; null satisfies its signature.
            null
        }
    }

    fun setMessageIcon() {
        val topBarConfig = HqppController.topConfig
        // hqppEnabled is set only by updateHqppUi when isUseHqpp is true, and cleared by
        // refreshUi. A config icon is used only when the flag is on and its URL is non-empty;
        // otherwise the static config or default drawable is used.
        if (hqppEnabled && topBarConfig.msgIconUrl?.isNotEmpty() == true) {
            leftMsgBoxView.updateHqppUi(topBarConfig)
        } else {
            leftMsgBoxView.resumeUi()
        }
    }

    /**
     * 设置发布按钮
     */
    fun setPublicIcon() {
        val hqppTopConfig = HqppController.topConfig
        if (hqppEnabled && hqppTopConfig.homePublishIconUrl?.isNotEmpty() == true) {
            rightPublishIv.loadImage(hqppTopConfig.homePublishIconUrl)
            // With no nav text color configured, the function returns after loading the icon and
            // the publish text keeps its previous color.
            val navTextColor = hqppTopConfig.navTextColor ?: return
            rightPublishTv.setTextColor(navTextColor)
        } else {
            val homePublishIcons =  HomeNavTopBarConfig.publishIconConfig
            if (homePublishIcons?.isNotEmpty() == true) {
                rightPublishIv.loadImage(homePublishIcons)
            } else {
                rightPublishIv.setImageResource(com.oblatia.period.base.R.drawable.jq_navbar_icon_message)
            }
            rightPublishTv.setTextColor(SkinManager.getInstance().getColor(com.oblatia.period.base.R.color.black_a))
        }
    }

    /**
     * 根据签到状态设置签到图标
     */
    fun setSignAnimation() {
        this.checkSigned { signed ->
            applySignIcon(signed)
        }
    }

    private fun applySignIcon(isSigned: Boolean) {
        val hqppTopConfig = HqppController.topConfig
        if (isSigned) {
            // The config branches set the red dot and return early. The static branches fall
            // through to the same call at the end. Both static branches load the same sign icon,
            // so the signed state shows only through the red dot or the text below the icon.
            if (hqppEnabled && hqppTopConfig.signedIconUrl?.isNotEmpty() == true) {
                rightSignIv.loadImage(hqppTopConfig.signedIconUrl)
                setQiandaoReddotVisibile(isSigned)
                return
            }
            val homeSignIcons = HomeNavTopBarConfig.signIconConfig
            if (homeSignIcons?.isNotEmpty() == true) {
                rightSignIv.loadImage(homeSignIcons)
            } else {
                rightSignIv.setImageResource(com.oblatia.period.base.R.drawable.home_navbar_icon_sign)
            }
        } else {
            if (hqppEnabled && hqppTopConfig.unsignedIconUrl?.isNotEmpty() == true) {
                rightSignIv.loadImage(hqppTopConfig.unsignedIconUrl)
                setQiandaoReddotVisibile(isSigned)
                return
            }

            val homeSignIcons = HomeNavTopBarConfig.signIconConfig
            if (homeSignIcons?.isNotEmpty() == true) {
                rightSignIv.loadImage(homeSignIcons)
            } else {
                rightSignIv.setImageResource(com.oblatia.period.base.R.drawable.home_navbar_icon_sign)
            }
        }
        setQiandaoReddotVisibile(isSigned)

    }

    /**
     * 设置搜索icon配置化
     */
    fun setSearchIcon() {
        val hqppTopConfig = HqppController.topConfig
        if (hqppEnabled && hqppTopConfig.homeSearchIconUrl?.isNotEmpty() == true) {
            leftSearchIv.loadImageWithCallback(
                hqppTopConfig.homeSearchIconUrl,
                callback = object : EmptyImageLoadCallback() {
                    override fun onSuccess(
                        imageView: ImageView?,
                        bitmap: Bitmap?,
                        url: String?,
                        vararg obj: Any?
                    ) {
                        try {
                            // The bitmap is set again as a BitmapDrawable so applyTintToView has a
                            // drawable to tint. Tint is applied only on a successful load.
                            val d = BitmapDrawable(resources, bitmap)
                            getLeft_search_iv()?.setImageDrawable(d)
                            applyTintToView(getLeft_search_iv())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            val homeSearchIcons =  HomeNavTopBarConfig.searchIconConfig
            if (homeSearchIcons?.isNotEmpty() == true) {
                leftSearchIv.loadImageWithCallback(
                    homeSearchIcons,
                    callback = object : EmptyImageLoadCallback() {
                        override fun onSuccess(
                            imageView: ImageView?,
                            bitmap: Bitmap?,
                            url: String?,
                            vararg obj: Any?
                        ) {
                            try {
                                val d = BitmapDrawable(resources, bitmap)
                                getLeft_search_iv()?.setImageDrawable(d)
                                applyTintToView(getLeft_search_iv())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            } else {
                leftSearchIv.setImageResource(com.oblatia.period.base.R.drawable.quavolix_navbar_icon_search)
                applyTintToView(leftSearchIv)
            }
        }
    }


    /**
     * 设置相机图标
     */
    fun setCameraIcon() {
        // 首先解析运营配置，在无运营配置的情况下使用静态配置
        val hqppTopConfig = HqppController.topConfig
        if (hqppEnabled && hqppTopConfig.homeCameraIconUrl?.isNotEmpty() == true) {
            rightCameraIv.loadImageWithCallback(
                hqppTopConfig.homeCameraIconUrl,
                callback = object : EmptyImageLoadCallback() {
                    override fun onSuccess(
                        imageView: ImageView?,
                        bitmap: Bitmap?,
                        url: String?,
                        vararg obj: Any?
                    ) {
                        try {
                            val d = BitmapDrawable(resources, bitmap)
                            getRight_camera_iv()?.setImageDrawable(d)
                            applyTintToView(getRight_camera_iv())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            val homeCameraIcons =  HomeNavTopBarConfig.cameraIconConfig
            if (homeCameraIcons != null && homeCameraIcons?.isNotEmpty() == true) {
                rightCameraIv.loadImageWithCallback(
                    homeCameraIcons,
                    callback = object : EmptyImageLoadCallback() {
                        override fun onSuccess(
                            imageView: ImageView?,
                            bitmap: Bitmap?,
                            url: String?,
                            vararg obj: Any?
                        ) {
                            try {
                                val d = BitmapDrawable(resources, bitmap)
                                getRight_camera_iv()?.setImageDrawable(d)
                                applyTintToView(getRight_camera_iv())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            } else {
                rightCameraIv.setImageResource(com.oblatia.period.base.R.drawable.home_navbar_icon_camera)
                applyTintToView(rightCameraIv)
            }
        }
    }

    /**
     * 设置右上角有用新版右上角入口填满空位
     */
    fun setRightSearchIcon() {
        rightSearchIv.setImageResource(com.oblatia.period.base.R.drawable.new_search_mini_icon)
        applyTintToView(rightSearchIv)
    }

    /**
     * 着色：0不着色，1着白色，其他着黑色
     *
     * @param view
     */
    private fun applyTintToView(view: ImageView) {
        // Tint is applied only at the moment an icon is set. Changing tintType later does not
        // re-tint icons until they are set again. Example: tintType 2 gives black.
        if (this.tintType == 0) return
        val color = if (tintType == 1) Color.WHITE else Color.BLACK
        view?.setImageDrawable(DrawableTint.tint(view?.getDrawable(), color))
    }

    /**
     * 注销EventBus
     */
    private fun unregisterEventBus() {
        EventBus.getDefault()?.takeIf { it.isRegistered(this) }?.unregister(this)
    }

    private fun updateUnreadCount(count: Int, logicHasUnreadMessage: Boolean) {
        leftMsgBoxView?.update(count, logicHasUnreadMessage)
    }

    /**
     * 刷新UI
     */
    private fun refreshUi() {
        // The flag is cleared before the setters run, so each of them falls back to static config.
        // Search alpha is 0.8 here, against 1 in config mode.
        hqppEnabled = false
        setMessageIcon()
        setSignAnimation()
        setCameraIcon()
        setSearchIcon()
        setPublicIcon()
        searchLayout?.setAlpha(0.8f)
        searchView?.setTextColor(resources.getColor(com.oblatia.period.base.R.color.black_b))
        searchIconView?.setImageResource(com.oblatia.period.base.R.drawable.icon_souso_16)
    }

    override fun resumeUi() {
        refreshUi()
    }


    /**
     * 设置搜索布局margin，单位为dp
     *
     * @param leftMargin
     */
    fun setSearchMarginLeft(leftMargin: Float) {
        // The margin is written into the existing layout params and applies when the view is next
        // laid out. It throws if the params are not MarginLayoutParams.
        val lp =
            searchLayout.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin =
            DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), leftMargin)
    }

    /**
     * 设置搜索布局margin，单位为dp
     *
     * @param rightMargin
     */
    fun setSearchMarginRight(rightMargin: Float) {
        val lp =
            searchLayout.layoutParams as ViewGroup.MarginLayoutParams
        lp.rightMargin =
            DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), rightMargin)
    }

    fun setAdKeyText(adDataArray: Array<String>) {
        searchView?.setAdKeyText(adDataArray)
    }

    /**
     * 跳转到搜索页
     *
     * @param posId 位置
     */
    fun jumpToSearch(posId: Int, hotword_info: String?) {
        // pos_id, from and keyword are always sent. keyword_is_set_text is sent only when an ad
        // keyword exists. hotword_info is sent only when isNull is false for it.
        // direct_hint_search is true only when showType is 2.
        val map = HashMap<String, Any>()
        map["pos_id"] = posId
        map["from"] = 1
        if (searchView.isADKeyWordNotEmpty) {
            map["keyword_is_set_text"] = true
        }
        val keyword = searchView.currentText
        map["keyword"] = keyword
        if (StringUtils.isEmpty(keyword)) {
            emptyKeyFlag = true
        }
        hotword_info?.takeUnless { StringUtils.isNull(it) }?.let { map["hotword_info"] = it }
        map["direct_hint_search"] = showType == 2
        QuavolixDilutions.getInstance().openWithMap("oblatia", "/circles/search", map)
    }

    fun setQiandaoReddotVisibile(signed: Boolean) {
        com.oblatia.yunqi.base.utils.AppLogger.info(logTag, "setQiandaoReddotVisibile: $signed")
        // If isNull is true for the blind box config, the red dot marks the unsigned state and the
        // text is hidden. Otherwise the red dot is hidden and the text marks the unsigned state.
        if (StringUtils.isNull(HomeNavTopBarConfig.blindBoxConfig)) {
            qiandaoReddotIv.isVisible = !signed
            rightJindouTv.isVisible = false
        } else {
            qiandaoReddotIv.isVisible = false
            rightJindouTv.isVisible = !signed
        }
    }


    /**
     * 配置化的签到信息
     */
    fun setSignJindouContent() {
        if (rightJindouTv != null) {
            rightJindouTv.text =
                HomeNavTopBarConfig.blindBoxConfig
        }
    }

    fun onHiddenChanged(hidden: Boolean) {
        SearchLog.writeLog("onHiddenChanged hidden=$hidden,emptyKeyFlag=$emptyKeyFlag,flagLock=$flagLock")
        // visible is updated first. Icons and the unread count are refreshed on both hide and
        // show.
        visible = !hidden
        fillTitleBarButtons()
        dealWithUnreadCount()
        if (!hidden) {
            // emptyKeyFlag is set by jumpToSearch when the keyword was empty. The next show skips
            // auto-scroll once and resets the flag.
            if (!emptyKeyFlag) {
                if (flagLock) {
                    searchView?.startAutoScroll(false, 0)
                } else {
                    searchView?.setIsScrollNow(false)
                    searchView?.startAutoScroll(true, 500)
                }
            } else {
                com.oblatia.yunqi.base.utils.AppLogger.warn(this.logTag, "empty")
                emptyKeyFlag = false
            }
        } else {
            // 重置状态
            searchView?.stopAutoScroll()
            // 检查顶部是否允许清除广告
            SearchLog.writeLog("=HomeAdCheckUtils.isIgnore===${NavSwitchState.enabled}")
            if (!NavSwitchState.enabled) {
                // When the switch is off, the clear check runs 120ms later with
                // isCauseByFragmentHidden = true. When it is on, this hide skips the check and
                // resets the switch to false, so the next hide checks again.
                postDelayed({ this.recheckClearAd() }, 120)
            } else {
                NavSwitchState.enabled = false
            }
        }
    }

    /**
     * 填充数据
     */
    fun fillTitleBarButtons() {
        setSignAnimation()

        setMessageIcon()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearDataEvent(event: ClearDataEvent) {
        SearchLog.writeLog("接收到事件===onClearDataEvent==")
        // A forced clear always clears and unregisters. Otherwise unregistering happens only when
        // doCheckClear actually cleared.
        if (event.getIForceClear()) {
            clearADData(event.isFragmentHide)
            unregisterEventBus()
        } else {
            if (doCheckClear(event.isFragmentHide)) {
                unregisterEventBus()
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The `= false`
     * initializers of visible and flagLock therefore run before this block, and the `true` values
     * set at its end are the ones that stick. Keep this block after those declarations. All views
     * must be looked up after the inflate call, because every findViewById here depends on the
     * inflated layout.
     */
    init {
        val inflater: LayoutInflater = ViewFactory.from(context).getLayoutInflater()
        inflater.inflate(com.oblatia.period.base.R.layout.layout_common_home_title, this, true)
        leftMsgBoxView = findViewById(com.oblatia.period.base.R.id.rl_msg_entrance)

        searchLayout = findViewById(com.oblatia.period.base.R.id.search_recommend_ll)
        searchView = findViewById(com.oblatia.period.base.R.id.new_search_recommend_tv)

        rightSignLayout = findViewById(com.oblatia.period.base.R.id.mother_sign)
        rightPublishRl = findViewById(com.oblatia.period.base.R.id.publish_rl)
        rightPublishIv = findViewById(com.oblatia.period.base.R.id.publish_iv)
        rightPublishTv = findViewById(com.oblatia.period.base.R.id.publish_tv)
        rightSignRl = findViewById(com.oblatia.period.base.R.id.sign_rl)
        rightSignIv = findViewById(com.oblatia.period.base.R.id.sign_iv)
        rightCameraIv = findViewById(com.oblatia.period.base.R.id.yunyu_camera_iv)

        leftSearchIv = findViewById(com.oblatia.period.base.R.id.yunyu_search_iv)
        searchIconView = findViewById(com.oblatia.period.base.R.id.search_iv)
        rightSearchIv = findViewById(com.oblatia.period.base.R.id.new_mini_search_iv)
        // 右侧青春期
        rightYouthIv = findViewById(com.oblatia.period.base.R.id.youth_iv)
        // 签到入口Icon右上角红点
        qiandaoReddotIv = findViewById(com.oblatia.period.base.R.id.iv_qiandaoreddot)
        // 签到入口Icon下面的文字内容
        rightJindouTv = findViewById(com.oblatia.period.base.R.id.tv_nav_jindou)

        navTabLayout = findViewById(com.oblatia.period.base.R.id.nav_tab_rl)
        searchIconView?.setImageResource(com.oblatia.period.base.R.drawable.icon_souso_16)

        ViewHelper.hideView(this)
        EventBus.getDefault().register(this)

        leftMsgBoxView?.setOnIconLoadResultListener(object : HomeNavMsgBoxView.OnIconLoadResultListener {
            override fun onIconLoaded(iconView: LoaderImageView) {
                applyTintToView(iconView)
            }
        })
        // Starting visible with flagLock set means the first keyword list starts scrolling
        // straight away. It also means the first onHiddenChanged(false) takes the
        // startAutoScroll(false, 0) branch.
        visible = true
        flagLock = true

    }

    /**
     * Height is always forced to exactly 44dp, converted with dpToPxScaled, whatever height the
     * parent asks for. The width spec is passed through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                DeviceUtils.dpToPxScaled(getContext(), 44f),
                MeasureSpec.EXACTLY
            )
        )
    }

    override fun updateHqppUi(config: HqppTopConfig) {
        if (isUseHqpp == true) {
            // The flag must be set before the setters, because each of them checks it.
            hqppEnabled = true
            SkinManager.getInstance().setBackground(this, com.oblatia.period.base.R.color.bg_transparent)
            setMessageIcon()
            setSignAnimation()
            setCameraIcon()
            setSearchIcon()
            setPublicIcon()
            searchLayout?.setAlpha(1f)
            config.homeSearchBgColor?.let {
                getSearchLayout().setBackgroundColor(it)
            }
            config.homeSearchTextColor?.let {
                getSearchView().setTextColor(it)
            }
            searchIconView.loadImage(config.searchIconUrl)
        } else {
            refreshUi()
        }
    }
}
