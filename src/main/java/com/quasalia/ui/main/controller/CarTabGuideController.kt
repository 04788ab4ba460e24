/*
 * Overlays a guide layer on an activity's content that highlights one tab and a bubble above it.
 * show inflates and positions the layer, adds it hidden, and queues a level-6 task with
 * DialogManager. A level-6 EventBus event with status 1 fades it in; any other status fades it
 * out. The fade-in end enables taps, clears the session flag and reports shown. Every hide path
 * reports dismissed, which cancels or frees the level-6 slot and counts the manager down. Because
 * the constructor registers on EventBus, release must be called to unregister.
 */
package com.quasalia.ui.main.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.quasalia.R
import com.quasalia.entity.TabDetailedInfo
import com.quasalia.ui.MainActivity
import com.talvotix.event.FhSpecialDialogEvent
import com.talvotix.manager.diaog.DialogManager
import com.talvotix.utils.Session
import com.talvotix.utils.ga.controller.PublicGaController
import com.oblatia.framework.ui.utils.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购物车tab引导 controller
 *
 */
open class CarTabGuideController {

    /**
     * The activity is kept for addContentView, for the MainActivity tab switch after a tab tap,
     * and for reaching the decor view in release.
     */
    private var activity: Activity? = null

    private var tabCount = 0

    private var callback: TabCarGuideCallback? = null

    private var guideView: View? = null

    private var carTabView: View? = null

    private var bubbleImage: ImageView? = null

    /**
     * ready becomes true only when show reaches its end without an exception.
     */
    private var ready = false

    /**
     * This tab index drives the positioning and is the tab selected after the highlighted tab is
     * tapped.
     */
    private var currentTab = 1

    /**
     * clickEnabled stays false until the fade-in ends, so taps during the animation are ignored.
     */
    private var clickEnabled = false

    /**
     * crowdedOut is set from a dismissing event and read by notifyCallback to choose between
     * cancelling and only clearing the showing flag; a shown notification resets it.
     */
    private var crowdedOut = false

    init {
        EventBus.getDefault().register(this)
    }

    fun setCallback(callback: TabCarGuideCallback?) {
        this.callback = callback
    }

    fun show(activity: Activity?, currentTabPosition: Int, tabCount: Int, tabList: List<TabDetailedInfo>?) {
        try {
            // ready is cleared first, so an early return or an exception leaves it false.
            ready = false
            // When the guide is disabled or no tab has tagType 8, the dismissed path runs at once,
            // cancelling the level-6 task and counting down.
            if (!isTabCarGuideEnabled() || !containsCarTab(tabList)) {
                notifyCallback(false)
                return
            }
            this.activity = activity
            this.tabCount = tabCount
            this.currentTab = currentTabPosition
            // The layout is inflated without a parent, so its root layout params are not applied;
            // MATCH_PARENT is supplied when it is added.
            guideView = LayoutInflater.from(activity).inflate(getLayoutId(), null, false)
            bubbleImage = guideView?.findViewById(R.id.iv_tab_car_bubble)
            carTabView = guideView?.findViewById(R.id.fl_tab_car)
            positionGuide()
            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            activity?.addContentView(guideView, lp)
            // The layer is attached but stays GONE until a level-6 event with status 1 arrives.
            guideView?.visibility = View.GONE
            bindClicks()
            // countDown follows the queued task so the manager can move on to it.
            DialogManager.getInstance().addDialogTask(null, 6)
            DialogManager.getInstance().countDown()
            ready = true
        } catch (e: Exception) {
            notifyCallback(false)
            e.printStackTrace()
        }
    }

    private fun bindClicks() {
        // A tap on the background closes without switching tabs, and a tap on the highlighted tab
        // closes and then switches.
        guideView?.setOnClickListener { onCloseClicked(it) }
        carTabView?.setOnClickListener { onTabClicked(it) }
        bubbleImage?.setOnClickListener { onBubbleClicked(it) }
    }

    private fun onCloseClicked(view: View?) {
        if (!clickEnabled) return
        hideGuide(false)
    }

    private fun onBubbleClicked(view: View?) {
        // 消费气泡点击，不关闭引导
    }

    private fun onTabClicked(view: View?) {
        if (!clickEnabled) return
        hideGuide(true)
    }

    open fun reportExposure() {
        PublicGaController.instance.redTypeMap["22"] = "3"
    }

    private fun positionGuide() {
        // A tabCount of zero would divide by zero, so positioning is skipped.
        if (tabCount <= 0) return
        val screenWidth = DensityUtil.getScreenWidth()
        // Integer division happens before the float conversion: for example, a 1080 px screen with
        // 5 tabs gives 216 px per tab.
        val tabWidth = (screenWidth / tabCount).toFloat()

        val bubbleWidth = DensityUtil.dp2px(getBubbleWidthDp()).toFloat()
        val offsetX = tabWidth / 2
        offsetX.let {
            // This centres the bubble on the tab. With currentTab 2, 216 px tabs and a 600 px
            // bubble, the margin is 432 + 108 - 300 = 240; with currentTab 0 it would be -192.
            val bubbleMarginLeft = currentTab * tabWidth + tabWidth / 2 - bubbleWidth / 2
            val lp = bubbleImage?.layoutParams as? ViewGroup.MarginLayoutParams
            lp?.leftMargin = bubbleMarginLeft.toInt()
        }
        // The highlight starts at the tab's left edge and spans one tab width, for example 2 * 216
        // = 432.
        val tabMarginLeft = currentTab * tabWidth
        val lp = carTabView?.layoutParams as? ViewGroup.MarginLayoutParams
        lp?.leftMargin = tabMarginLeft.toInt()
        carTabView?.layoutParams?.width = tabWidth.toInt()
    }

    /**
     * The default bubble width is 200 dp; subclasses can override it.
     */
    open fun getBubbleWidthDp(): Float = MARGIN_LEFT_DP

    private fun showViews() {
        guideView?.visibility = View.VISIBLE
        bubbleImage?.visibility = View.VISIBLE
        carTabView?.visibility = View.VISIBLE
        fadeIn()
    }


    private fun fadeIn() {
        try {
            // Without an inflated layer, it reports dismissed instead of animating.
            val targetView = guideView ?: run {
                notifyCallback(false)
                return
            }
            // The root fades from 0 to 1 over 100 ms, while animateAlpha fades the bubble and tab
            // in parallel.
            val alphaAnimator = ObjectAnimator.ofFloat(targetView, View.ALPHA, FROM_ALPHA, TO_ALPHA)
            alphaAnimator.duration = DURATION
            alphaAnimator.interpolator = LinearInterpolator()
            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    clickEnabled = true
                    setShownGuide(false)
                    notifyCallback(true)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            animateAlpha(FROM_ALPHA, TO_ALPHA)
            alphaAnimator.start()
        } catch (e: Exception) {
            notifyCallback(false)
            e.printStackTrace()
        }
    }

    private fun animateAlpha(from: Float, to: Float) {
        // If either child view is missing, neither child is animated, but the root fade still
        // runs.
        val bubble = bubbleImage ?: return
        val tab = carTabView ?: return
        val alphaBubble = ObjectAnimator.ofFloat(bubble, View.ALPHA, from, to)
        alphaBubble.duration = DURATION
        alphaBubble.interpolator = LinearInterpolator()

        val alphaTab = ObjectAnimator.ofFloat(tab, View.ALPHA, from, to)
        alphaTab.duration = DURATION
        alphaTab.interpolator = LinearInterpolator()
        alphaBubble.start()
        alphaTab.start()
    }

    fun isReady(): Boolean {
        return ready
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FhSpecialDialogEvent?) {
        event?.let {
            // Only level-6 events are handled. When a non-show event is crowded out, the session
            // flag is set back to true so the guide can appear later.
            if (event.dialogLever == 6) {
                if (event.status == 1) {
                    showViews()
                } else {
                    crowdedOut = event.crowdOut
                    if (crowdedOut) {
                        setShownGuide(true)
                    }
                    hideGuide(false)
                }
            }
        }
    }

    fun isBubbleVisible(): Boolean {
        // This reflects the visibility of the whole overlay root, not of the bubble view alone.
        return guideView?.visibility == View.VISIBLE
    }

    fun release() {
        try {
            // Unregistering here balances the registration done in init.
            EventBus.getDefault().unregister(this)
            val decorView = activity?.window?.decorView
            val decorViewGroup = decorView as? FrameLayout
            decorViewGroup?.removeView(guideView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setReady lets callers overwrite the flag that show sets.
     */
    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    open fun isTabCarGuideEnabled(): Boolean {
        return Session.getInstance().isShowTabCarGuide
    }

    private fun getCurrentTab(): Int {
        return currentTab
    }

    open fun setShownGuide(show: Boolean) {
        Session.getInstance().setIsShowTabCarGuide(show)
    }

    /**
     * A shown notification clears crowdedOut. A dismissal cancels the level-6 task unless it was
     * crowded out, in which case it only clears the showing flag when level 6 is showing; both
     * dismissal branches count down.
     */
    private fun notifyCallback(shown: Boolean) {
        if (shown) {
            crowdedOut = false
            callback?.onShown(guideView)
        } else {
            callback?.onDismissed(guideView)
            if (!crowdedOut) {
                DialogManager.getInstance().cancleDialog(6)
            } else {
                if (DialogManager.getInstance().isShowing(6)) {
                    DialogManager.getInstance().setShowing(false)
                }
            }
            DialogManager.getInstance().countDown()
        }
    }

    open fun containsCarTab(tabList: List<TabDetailedInfo>?): Boolean {
        // A null tab list is treated as containing the tab, while a non-null list needs an entry
        // with tagType 8.
        if (tabList == null) return true
        return tabList.any { it.tagType == 8 }
    }

    open fun getLayoutId(): Int {
        return R.layout.main_car_tab_guide
    }

    /**
     * It fades from 1 to 0, then hides all three views and reports dismissed; the tab switch runs
     * only when switchTab is set and the activity is a MainActivity.
     */
    private fun hideGuide(switchTab: Boolean) {
        try {
            val target = guideView ?: run {
                notifyCallback(false)
                return
            }
            val alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, TO_ALPHA, FROM_ALPHA)
            alphaAnimator.duration = DURATION
            alphaAnimator.interpolator = LinearInterpolator()

            alphaAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    bubbleImage?.visibility = View.GONE
                    carTabView?.visibility = View.GONE
                    guideView?.visibility = View.GONE
                    notifyCallback(false)
                    // The dismissal is notified before the exposure report and the tab switch.
                    if (switchTab && activity is MainActivity) {
                        reportExposure()
                        (activity as? MainActivity)?.setCurrentTab(getCurrentTab())
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            animateAlpha(TO_ALPHA, FROM_ALPHA)
            alphaAnimator.start()
        } catch (e: Exception) {
            notifyCallback(false)
            e.printStackTrace()
        }
    }

    /**
     * Nested counterpart of TbGuideCallback that is used by setCallback.
     */
    interface TabCarGuideCallback {
        fun onShown(view: View?)
        fun onDismissed(view: View?)
    }

    companion object {
        /**
         * This is a shared lazy instance, but every constructed controller registers itself on
         * EventBus and receives level-6 events.
         */
        val instance by lazy { CarTabGuideController() }

        /**
         * 100 ms is used for every fade in both directions.
         */
        private const val DURATION = (1 * 100).toLong()
        private const val FROM_ALPHA = 0f
        private const val TO_ALPHA = 1f
        private const val MARGIN_LEFT_DP = 200f
    }
}
