/*
 * Runs a two-step onboarding overlay that is inflated full screen on top of the activity content.
 * The first step is a function guide with a bouncing bubble. The second is a search guide that
 * opens the guess-like search dialog when tapped or after two seconds. Display is coordinated with
 * DialogManager at level 4: EventBus events of that level either call showGuide or dismiss the
 * overlay. Every dismissal goes through updateGuideState, which updates DialogManager and may show
 * the next queued dialog. The constructor registers on EventBus, so removeGuideView must be called
 * when the overlay is discarded.
 */
package com.quasalia.ui.main.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quasalia.R
import com.quasalia.ui.MainActivity
import com.quasalia.ui.main.callback.TbGuideCallback
import com.quasalia.ui.main.view.HomeHeaderAnimUtils
import com.quasalia.utils.ViewUtil2
import com.talvotix.event.FhSpecialDialogEvent
import com.talvotix.manager.diaog.DialogManager
import com.talvotix.utils.HandlerUtil
import com.talvotix.utils.Session
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.statusbar.StatusBarUtil
import com.syrora.entity.SearchResultEntity
import com.syrora.entity.SearchResultListInfo
import com.syrora.ui.guesslike.GuessSearchManager
import com.syrora.utils.FlowTagHelper
import com.jakewharton.rxbinding.view.RxView
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription
import java.util.concurrent.TimeUnit

/**
 * The constructor has side effects: it attaches the hidden overlay to the activity and subscribes
 * to dialog events.
 */
class TbNewUserGuideOverlay(private val activity: Activity?, private val searchResultInfo: SearchResultListInfo?) {
    private var searchResult: SearchResultEntity? = null
    private var guideView: View? = null

    /**
     * Child views are looked up from guideView by the bind methods and stay null if an id is
     * missing from the layout.
     */
    private var functionGuideView: View? = null
    private var bubbleView: View? = null
    private var searchGuideView: View? = null
    private var searchContentView: TextView? = null
    private var gotoDiscountsView: TextView? = null
    private var introImageView: ImageView? = null

    private lateinit var guideHelper: FlowTagHelper

    private var isReady: Boolean = false

    // 泡泡动画是否在执行中
    private var isAnimation: Boolean = false

    /**
     * Set only by updateGuideState. It becomes true after the function guide's fade-in ends and is
     * exposed through isGuideShowing.
     */
    private var guideShowing: Boolean = false
    /**
     * Latches the first call to showGuessLike, so the auto-open runnable and a tap on the search
     * guide open the search dialog at most once.
     */
    private var finished: Boolean = false
    /**
     * True when the guide was pushed aside (crowdOut event or a hideGuide with isLight) rather
     * than finished. While true, a dismissal keeps the level-4 dialog entry instead of cancelling
     * it, and showGuide can resume the search step.
     */
    private var pendingCrowdOut = false

    private var mCallback: TbGuideCallback? = null

    /**
     * Posted 2000 ms after the search guide appears. It is removed by every dismiss, hide and
     * remove path, so a hidden overlay does not open the dialog later.
     */
    private val autoOpenRunnable = Runnable { showGuessLike() }

    init {
        isReady = true
        isAnimation = true
        // 初始化数据
        if (searchResultInfo?.data?.dataList?.isEmpty() != true) {
            searchResult = searchResultInfo?.data?.dataList?.get(0)
        }

        if (guideView == null) {
            // Inflated without a parent, so explicit MATCH_PARENT params are built before
            // addContentView stacks it over the existing content.
            guideView = LayoutInflater.from(activity).inflate(R.layout.main_tb_new_user_guide, null, false)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            activity?.addContentView(guideView, layoutParams)
        }

        // Stays hidden until showGuide decides which step to display.
        guideView?.visibility = GONE

        // 初始化FlowTagHelper
        guideHelper = FlowTagHelper(activity)

        // 绑定控件
        bindFunctionGuideViews()
        // Must run after searchResult is set above, because it copies titleDisplay into the search
        // text.
        bindSearchGuideViews()
        bindClickListeners()

        // 注册事件
        EventBus.getDefault().register(this)
    }

    // 绑定功能引导控件
    private fun bindFunctionGuideViews() {
        functionGuideView = guideView?.findViewById(R.id.clTbFunctionGuide)
        bubbleView = guideView?.findViewById(R.id.clFuncBubble)
        gotoDiscountsView = guideView?.findViewById(R.id.tvGotoSearchDiscounts)

        // 设置顶部偏移
        val headerHeightPx = computeTopOffset()
        // The safe cast means a parent that does not use margin params silently keeps its original
        // offset.
        val funcLayoutParams = functionGuideView?.layoutParams as? ViewGroup.MarginLayoutParams
        funcLayoutParams?.topMargin = headerHeightPx
        functionGuideView?.visibility = GONE
    }

    // 绑定搜索引导控件
    private fun bindSearchGuideViews() {
        searchGuideView = guideView?.findViewById(R.id.clTbSearchGuide)
        searchContentView = searchGuideView?.findViewById(R.id.tvSearchContent)
        introImageView = searchGuideView?.findViewById(R.id.mtnusg_iv_introduce)

        // 设置顶部偏移
        val headerHeightPx = computeTopOffset()
        val searchLayoutParams = searchGuideView?.layoutParams as? ViewGroup.MarginLayoutParams
        searchLayoutParams?.topMargin = headerHeightPx
        searchContentView?.text = searchResult?.titleDisplay

        // 介绍图的高宽比
        val imgRatio = DensityUtil.dpToPx(46f).toDouble() / DensityUtil.dpToPx(351f)
        // Screen width minus 24 dp of side margin. For example, 1080 px at density 3 gives 1080 -
        // 72 = 1008 px, which at the ratio above is about 132 px tall.
        val imgWidthPx = ViewUtil2.getDisplayWidth(AppContextHolder.getContext()) - DensityUtil.dpToPx(24f)
        ViewUtil2.multiplyScale(imgWidthPx, imgRatio)

        searchGuideView?.visibility = GONE
    }

    // 计算顶部偏移量
    private fun computeTopOffset(): Int {
        // 状态栏高度
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(AppContextHolder.getContext())
        // For example, a 72 px status bar at density 3 gives 72 + 18 = 90 px. With a brand picture
        // and an unfold height of 300 px, the result is 390 px.
        var headerHeightPx = statusBarHeight + DensityUtil.dpToPx(6f)
        if (HomeHeaderAnimUtils.hasBrandPic) {
            headerHeightPx += HomeHeaderAnimUtils.unfoldHeightPx
        }
        return headerHeightPx
    }

    // 绑定点击监听
    private fun bindClickListeners() {
        // Both the discounts button and the function guide itself advance to the search step.
        // Tapping the search guide opens the search dialog directly.
        gotoDiscountsView?.let { subscribeClick(it) }
        functionGuideView?.let { subscribeClick(it) }
        searchGuideView?.let {
            // throttleFirst passes the first tap and drops further taps within 500 ms.
            RxView.clicks(it)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe {
                    // 打开搜索结果页
                    showGuessLike()
                }
        }
    }

    // 统一订阅点击事件（防抖 500ms）- 用于功能引导页
    private fun subscribeClick(view: View): Subscription =
        RxView.clicks(view)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // 隐藏功能引导页
                guideView?.visibility = GONE
                // The whole overlay is hidden first. showSearchGuide makes it visible again 150 ms
                // later and fades it in from alpha 0.
                functionGuideView?.visibility = GONE
                // 展示搜索引导页
                HandlerUtil.getHandler().postDelayed(
                    {
                        showSearchGuide()
                    }, 150
                )
                // 埋点
                val homeGaModel = buildGaModel("1")
                HomeGaController.getInstance().clickHomeGuideMengceng(homeGaModel)
            }

    // 展示引导页控件（统一管理显示动画和埋点）
    fun showGuide() {
        try {
            // When the controller reports that the guide should not be shown, the hide is light:
            // pendingCrowdOut becomes true. The next dialog is popped only if no level-4 task
            // exists in the queue.
            if (!TbNewUserGuideController.isGuideShownState()) {
                // 不满足展示条件，直接隐藏引导
                hideGuide(withShowPop = !DialogManager.getInstance().isExitInDialogTask(4), isLight = true)
            } else {
                // After a crowd-out, dismissGuide hides only guideView, so searchGuideView can
                // still be VISIBLE. In that case the search step resumes instead of restarting
                // from the function guide.
                if (pendingCrowdOut && searchGuideView?.visibility == View.VISIBLE) {
                    // 展示搜索引导页面
                    showSearchGuide()
                    return
                } else {
                    // 展示功能引导页面
                    showFunctionGuide()
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure falls back to a full dismissal, so the dialog queue is not blocked by a
            // half-shown guide.
            dismissGuide()
        }
    }

    // 展示购物引导页控件
    private fun showFunctionGuide() {
        try {
            guideView?.visibility = VISIBLE
            functionGuideView?.visibility = VISIBLE

            val showGuideAnim =
                ObjectAnimator.ofFloat<View>(guideView, View.ALPHA, 0f, 1f)
            showGuideAnim.setDuration(150L)
            showGuideAnim.interpolator = LinearInterpolator()
            showGuideAnim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The guide counts as shown only after the fade-in completes. At that point
                    // the session flag is cleared so the guide is not offered again, and the
                    // callback's onShown fires.
                    super.onAnimationEnd(animation)
                    // 泡泡动画
                    startBubbleAnimation()
                    // 设置不在展示新手引导
                    Session.getInstance().setIsShowTbNewUserGuide(false)
                    updateGuideSimple(true)
                }
            })
            showGuideAnim.start()

            val homeGaModel = buildGaModel("1")
            HomeGaController.getInstance().exposureHomeGuideMengceng(homeGaModel)
        } catch (e: Exception) {
            dismissGuide()
            e.printStackTrace()
        }
    }

    // 展示搜索页控件
    private fun showSearchGuide() {
        try {
            guideView?.visibility = VISIBLE
            searchGuideView?.visibility = VISIBLE

            val showGuideAnim =
                ObjectAnimator.ofFloat<View>(guideView, View.ALPHA, 0f, 1f)
            showGuideAnim.setDuration(150L)
            showGuideAnim.interpolator = LinearInterpolator()
            // Search-step state is tracked by visibility and the auto-open timer rather than by
            // updateGuideState.
            showGuideAnim.addListener(object : EmptyAnimatorListener() {})
            showGuideAnim.start()

            val homeGaModel = buildGaModel("2")
            HomeGaController.getInstance().exposureHomeGuideMengceng(homeGaModel)

            // If showSearchGuide runs twice, the runnable is posted twice, and the finished latch
            // in showGuessLike absorbs the duplicate.
            HandlerUtil.getHandler().postDelayed(autoOpenRunnable, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
            dismissGuide()
        }

    }

    // 开始泡泡动画
    private fun startBubbleAnimation() {
        // The bubble moves down 10 px over 600 ms and back over 600 ms. The end listener restarts
        // the set once and clears the flag, so there are two bounces (2400 ms) in total.
        isAnimation = true
        val bubbleUpAnimation =
            ObjectAnimator.ofFloat<View>(bubbleView, View.TRANSLATION_Y, 0f, 10f)
        bubbleUpAnimation.setDuration(600)
        bubbleUpAnimation.interpolator = LinearInterpolator()

        val bubbleDownAnimation =
            ObjectAnimator.ofFloat<View>(bubbleView, View.TRANSLATION_Y, 10f, 0f)
        bubbleDownAnimation.setDuration(600)
        bubbleDownAnimation.interpolator = LinearInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(bubbleUpAnimation, bubbleDownAnimation)

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (isAnimation) {
                    animatorSet.start()
                    isAnimation = false
                }
            }
        })
        animatorSet.start()
    }

    private fun updateGuideSimple(isShow: Boolean) {
        updateGuideState(isShow = isShow, withShowPop = true)
    }

    /**
     * When hiding with pendingCrowdOut set, only DialogManager's showing flag is cleared, and only
     * if level 4 is showing. Otherwise cancleDialog(4) drops the level-4 entry. withShowPop then
     * decides whether the next queued dialog is shown.
     */
    private fun updateGuideState(isShow: Boolean, withShowPop: Boolean) {
        guideShowing = isShow
        if (isShow) {
            pendingCrowdOut = false
            mCallback?.onShown(guideView)
        } else {
            mCallback?.onDismissed(guideView)
            if (pendingCrowdOut) {
                if (DialogManager.getInstance().isShowing(4)) {
                    DialogManager.getInstance().setShowing(false)
                }
            } else {
                DialogManager.getInstance().cancleDialog(4)
            }

            if (withShowPop) {
                // 检查并显示下一个弹窗
                DialogManager.getInstance().showDialog()
            }
        }
    }

    private fun dismissGuide() {
        dismissGuide(true)
    }

    /**
     * Cancels the pending auto-open before hiding, then reports the dismissal. pendingCrowdOut is
     * left as the caller set it.
     */
    private fun dismissGuide(withShowPop: Boolean) {
        HandlerUtil.getHandler().removeCallbacks(autoOpenRunnable)
        guideView?.visibility = GONE
        updateGuideState(false, withShowPop)
    }

    /**
     * JvmOverloads lets Java callers use hideGuide(), hideGuide(Boolean) and hideGuide(Boolean,
     * Boolean). isLight becomes pendingCrowdOut, so a light hide keeps the level-4 entry.
     */
    @JvmOverloads
    fun hideGuide(withShowPop: Boolean = true, isLight: Boolean = false) {
        HandlerUtil.getHandler().removeCallbacks(autoOpenRunnable)
        guideView?.visibility = GONE
        pendingCrowdOut = isLight
        updateGuideState(isShow = false, withShowPop = withShowPop)
    }

    fun setCallback(callback: TbGuideCallback?) {
        mCallback = callback
    }

    fun isGuideShowing(): Boolean = guideShowing

    /**
     * Teardown: after this the instance receives no more dialog events and the overlay is
     * detached. The flags are left unchanged.
     */
    fun removeGuideView() {
        try {
            EventBus.getDefault().unregister(this)
            HandlerUtil.getHandler().removeCallbacks(autoOpenRunnable)
            val parentView = guideView?.parent as? ViewGroup
            parentView?.removeView(guideView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FhSpecialDialogEvent?) {
        // Only level-4 events matter. Status 1 shows the guide, and any other status dismisses it.
        if (event == null) return

        if (event.dialogLever == 4) {
            if (event.status == 1) {
                // 展示引导页
                showGuide()
            } else {
                pendingCrowdOut = event.crowdOut
                if (pendingCrowdOut) {
                    // showFunctionGuide cleared this session flag. A crowd-out sets it back so the
                    // guide can be offered again.
                    Session.getInstance().setIsShowTbNewUserGuide(true)
                }
                // 被挤掉了
                dismissGuide()
            }
        }
    }

    /**
     * No-op listener used by the search-step fade-in.
     */
    private open class EmptyAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    // 展开搜索结果页
    private fun showGuessLike() {
        try {
            if (finished) return
            finished = true
            // Cleared before dismissing so updateGuideState cancels the level-4 entry rather than
            // keeping it. withShowPop is false because the search dialog takes the screen next.
            pendingCrowdOut = false

            dismissGuide(false)

            // Hiding the search guide stops showGuide from resuming the search step later.
            searchGuideView?.visibility = GONE

            // Without result data, the guide still ends, but no dialog opens.
            if (searchResultInfo == null) return

            GuessSearchManager.getInstance().getGuessPopupHelper()
                .showSearchDialog(MainActivity.getInstance(), searchResultInfo, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 构建埋点
     * @param typeId 埋点类型(资源id)
     * @param index 埋点索引(0,1,2,3,4...)
     */
    private fun buildGaModel(typeId: String, index: Int = -1): HomeGaModel {
        // The index is set only when it is 0 or more. buildGaModel("2", 3) stores index "3", while
        // the default of -1 leaves it unset, as every call here does.
        val gaModel = HomeGaModel()
        gaModel.yzj_homepage_resuorces_id = typeId
        if (index >= 0) {
            gaModel.index = index.toString()
        }
        return gaModel
    }


}
