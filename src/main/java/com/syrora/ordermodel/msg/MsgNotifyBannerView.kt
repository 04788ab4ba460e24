/*
 * Implements a top-of-screen notification banner that slides down into a parent layout, retracts
 * itself after a fixed time, and can be swiped up or tapped away. showAnim attaches the view to a
 * root layout, animates translationY from fully hidden (minus the measured height) to a resting
 * offset of BANNER_HEIGHT, and posts HideRunnable to retract it later. Touches go through
 * handleTouch, which feeds a GestureDetector for taps and upward flings and otherwise tracks a
 * manual drag, choosing on release between springing back and hiding. Every animation drives the
 * same translationY and toggles the animating flag through AnimationStateListener, while the
 * companion's static showing flag allows only one banner at a time across all instances until a
 * hide animation finishes.
 */
package com.syrora.ordermodel.msg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils
import kotlin.math.abs

abstract class MsgNotifyBannerView : ConstraintLayout {
    /**
     * 视图
     */
    private lateinit var bannerLayout: View

    /**
     * 手势识别器
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * 内容高度
     */
    private var layoutHeight = 0;

    /**
     * onTouch时记录按下事件的y坐标
     */
    private var downY = 0f

    /**
     * onTouch时记录view的按下时的y坐标
     */
    private var startTranslationY = 0f

    /**
     * 是否处于拖拽中
     */
    private var dragging = false

    /**
     * 父布局
     */
    private var parentView: ViewGroup? = null

    /**
     * 显示时间，判断是否超过指定时间后不再自动回响
     */
    private var showTime: Long = 0

    /**
     * 当前是否处于动画中
     */
    private var animating: Boolean = false
    /**
     * 动画时间
     */
    private val animDuration: Long = 500

    /**
     * 自动收回时间
     */
    private val autoHideDelay: Long = animDuration + 4000

    /**
     * 点击监听
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * 收回任务
     */
    private val hideRunnable: HideRunnable = HideRunnable()

    /**
     * 切换到主线程的handler
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Called from every constructor through initView, so an override runs before subclass property
     * initializers and must not rely on subclass state.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 处理touch事件
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        try {
            // While any show, restore or hide animation runs, the drag logic is skipped so a touch
            // cannot fight the animator over translationY; the event falls back to the default
            // ConstraintLayout handling.
            if (animating) {
                //当前有动画正在执行，直接走super处理
                return super.onTouchEvent(event)
            }
            //更新手势事件
            if (gestureDetector.onTouchEvent(event)) {
                //手势已消费，直接收回
                hideBanner()
                // Reached only after a tap (the click listener has already run) or an upward fling
                // that passes BannerGestureListener's thresholds; both retract the banner from
                // where it is.
                return true
            }
            when (event.action) {
                // Raw screen coordinates are used because the view itself moves with translationY,
                // which would shift view-relative coordinates during the drag.
                MotionEvent.ACTION_DOWN -> {
                    //保存touch坐标和view的偏移
                    downY = event.getRawY()
                    startTranslationY = bannerLayout.translationY
                    dragging = true
                }
                MotionEvent.ACTION_MOVE -> {
                    //计算滑动偏移
                    var offsetY: Float = event.rawY - downY
                    // Only upward movement is applied, so the banner never moves below the
                    // position it had when the touch began.
                    if (offsetY < 0) {
                        //手指向上滑动，更新偏移
                        bannerLayout.translationY = startTranslationY + offsetY
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // On release, showTime from showAnim decides the outcome: after autoHideDelay
                    // (4500 ms) the banner hides outright, otherwise the remaining time, e.g. 4500
                    // - 1500 = 3000 ms for a release 1.5 s after showing, becomes the delay before
                    // the next automatic hide.
                    var offsetY: Float = event.rawY - downY
                    //判断当前是否在设置的拖拽时间内
                    val showDuration: Long = System.currentTimeMillis() - showTime
                    //延迟收回的时间
                    var hideDelay: Long = autoHideDelay - showDuration
                    if (showDuration > autoHideDelay) {
                        //创建一个直接移出屏幕的动画播放
                        animateHide(bannerLayout.translationY)
                    } else {
                        //未超过最大拖动时间
                        if (offsetY < 0) {
                            //向上滑动，判断是否超过一半，
                            //向上滑动时鼠标在y轴是负方向
                            if (abs(offsetY) < (layoutHeight + BANNER_HEIGHT) / 2) {
                                // The threshold is half the full travel from hidden to resting:
                                // with layoutHeight 250 and BANNER_HEIGHT 150 it is 200 px, so a
                                // 120 px upward drag springs back and a 250 px drag hides.
                                animateRestore(hideDelay)
                            } else {
                                //创建一个直接移出屏幕的动画播放
                                animateHide(bannerLayout.translationY)
                            }
                        } else {
                            //向下滑动，继续计时
                            hideRunnable.setOffset(bannerLayout.translationY.toInt())
                            // A downward or zero drag never moved the banner, so the auto-hide is
                            // just re-armed for the remaining time, starting from the current
                            // offset.
                            handler.postDelayed(hideRunnable, hideDelay)
                        }
                    }
                    //拖拽时间结束
                    dragging = false
                }
            }
            // DOWN sets dragging and UP clears it before this check, so the pending auto-hide is
            // cancelled on DOWN and MOVE but the one just posted on UP survives.
            if (dragging) {
                //拖拽中，取消自动收回
                handler.removeCallbacks(hideRunnable)
            }
        } catch (e: Exception) {
            //异常时直接拦截事件
        }
        // Exceptions are swallowed and true is still returned, so the banner keeps receiving the
        // rest of the gesture.
        return true
    }

    /**
     * 直接结束
     */
    private fun animateHide(start: Float) {
        try {
            // Animates up to minus the measured height, fully above the parent's top, always over
            // the full 500 ms whatever distance is left.
            var hideAni = ValueAnimator.ofFloat(start, -layoutHeight.toFloat())
            hideAni.interpolator = DecelerateInterpolator()
            hideAni.duration = animDuration
            hideAni.addUpdateListener { onHideUpdate(it) }
            // This listener detaches the view and clears the static showing flag when the
            // animation ends, which is what lets the next showAnim call proceed.
            hideAni.addListener(HideAnimatorListener())
            hideAni.start()
        } catch (ex: Exception) {
        }
    }

    /**
     * Final step of every hide: after the base listener clears animating, the view is made GONE,
     * removed from parentView if one was recorded, and the shared showing flag is reset.
     */
    private inner class HideAnimatorListener : AnimationStateListener() {
        override fun onAnimationEnd(animation: Animator?) {
            try {
                super.onAnimationEnd(animation)
                bannerLayout.setVisibility(GONE)
                if (parentView != null) {
                    parentView!!.removeView(this@MsgNotifyBannerView)
                }
                setShowing(false)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * 动画更新
     */
    private fun onHideUpdate(animation: ValueAnimator) {
        try {
            var value: Float = animation.animatedValue as Float
            bannerLayout.translationY = value
        } catch (ex: Exception) {

        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        try {
            // 初始化手势检测器
            gestureDetector = GestureDetector(
                context,
                BannerGestureListener()
            )
            //加载布局
            bannerLayout =
                LayoutInflater.from(context).inflate(getLayoutId(), this, true)
            //主动执行测量
            bannerLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // Inflating with attachToRoot true returns the root, so bannerLayout is this view
            // itself; measuring with unspecified specs yields the content height before the view
            // has a parent, and that height sets the hidden position and all travel distances.
            layoutHeight = bannerLayout.measuredHeight
            //默认隐藏
            bannerLayout.translationY = (-layoutHeight).toFloat()
            //绑定view的touch事件
            bannerLayout.setOnTouchListener { v, event -> dispatchTouch(v, event) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returning handleTouch's result, true except during an animation, keeps the remaining events
     * of the gesture coming to this listener.
     */
    private fun dispatchTouch(v: View, event: MotionEvent): Boolean {
        return handleTouch(event)
    }

    /**
     * 隐藏视图
     */
    private fun hideBanner(start: Float = bannerLayout.translationY) {
        // The default start is the current translationY, so a tap or fling hides from wherever a
        // drag left the banner.
        animateHide(start)
    }

    /**
     * 回弹动画，从一半的指定距离恢复到原本位置
     */
    private fun animateRestore(restoreDelay: Long) {
        try {
            var restAni =
                ValueAnimator.ofFloat(
                    bannerLayout.translationY,
                    BANNER_HEIGHT.toFloat()
                )
            restAni.interpolator = DecelerateInterpolator()
            // Duration scales with the remaining distance against the full travel layoutHeight +
            // BANNER_HEIGHT: with 250 and 150, a release at translationY 0 takes 500 * 150 / 400 =
            // 187 ms.
            restAni.duration =
                (animDuration * abs(BANNER_HEIGHT - bannerLayout.translationY) / (layoutHeight + BANNER_HEIGHT)).toLong()
            restAni.addUpdateListener { onRestoreUpdate(it) }
            restAni.addListener(AutoHideAnimatorListener(restoreDelay))
            restAni.start()
        } catch (ex: Exception) {
        }
    }


    private inner class AutoHideAnimatorListener(val restoreDelay: Long) : AnimationStateListener() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            // The resting offset is stored so HideRunnable starts its hide animation from there
            // after restoreDelay, the time left of the original display window.
            hideRunnable.setOffset(bannerLayout.translationY.toInt())
            handler.postDelayed(hideRunnable, restoreDelay)
        }
    }

    /**
     * 动画更新
     */
    private fun onRestoreUpdate(animation: ValueAnimator) {
        try {
            var value: Float = animation.animatedValue as Float
            bannerLayout.translationY = value
        } catch (ex: Exception) {

        }
    }

    /**
     * 动画更新
     */
    private fun onShowUpdate(animation: ValueAnimator) {
        try {
            var value: Float = animation.animatedValue as Float
            bannerLayout.translationY = value
        } catch (ex: Exception) {

        }
    }

    /**
     * The listener is only stored, never registered with View, so it fires solely from
     * BannerGestureListener.onSingleTapUp.
     */
    override fun setOnClickListener(click: View.OnClickListener?) {
        clickListener = click
    }

    /**
     * 收回任务
     */
    private inner class HideRunnable : Runnable {

        /**
         * Start offset for the hide animation; it defaults to the resting BANNER_HEIGHT and is
         * reset to it after each run so a stored drag position is used only once.
         */
        private var offset = getBannerHeight()

        fun getOffset(): Int {
            return offset
        }

        public fun setOffset(offset: Int) {
            this.offset = offset
        }

        override fun run() {
            hideBanner(offset.toFloat())
            //恢复值
            offset = getBannerHeight()
        }
    }

    /**
     * 手势交互view，用于控制touch更新和click事件
     */
    private inner class BannerGestureListener : GestureDetector.SimpleOnGestureListener() {
        //识别有效间隙大小和最小滑动速度
        private val minFlingDistance = 100
        /**
         * Both thresholds are unscaled pixels and pixels per second, compared against raw Y
         * distance and vertical velocity.
         */
        private val minFlingVelocity = 100


        /**
         * Fires on the tap's up event without waiting to rule out a double tap; returning true
         * makes handleTouch hide the banner right after the click listener runs.
         */
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            clickListener?.onClick(this@MsgNotifyBannerView)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            return super.onSingleTapConfirmed(e)
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            //滑动距离和最大速度足够时判定为活跃事件
            if (abs((e2.rawY - e1.rawY)) > minFlingDistance && abs(velocityY) > minFlingVelocity) {
                //滑动方向不为向下，判定为活跃事件
                if (e2.rawY - e1.rawY > 0) {
                    //向下滑动，不处理
                    return super.onFling(e1, e2, velocityX, velocityY)
                }
                // Only an upward fling over 100 px and faster than 100 px/s returns true; other
                // flings get the default false and are left to the manual drag handling.
                return true
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * Base of every animator listener here, keeping animating true exactly from start to end so
     * handleTouch ignores drags meanwhile.
     */
    private open inner class AnimationStateListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator?) {
            super.onAnimationStart(animation)
            animating = true
        }

        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            animating = false
        }
    }

    private inner class ShowAnimatorListener : AnimationStateListener() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
        }
    }

    /**
     * 显示动画
     */
    @CallSuper
    open fun showAnim(rootView: ViewGroup?) {
        try {
            // showing lives in the companion object, so while any banner of any subclass is
            // visible a further call does nothing.
            if (showing) {
                //当前存在且正在显示
                return
            }
            if (rootView == null) {
                //父布局不存在时不进行显示
                return
            }
            showing = true
            //记录显示时间
            showTime = System.currentTimeMillis()
            //将view添加到传入的父布局，最外层RootView
            parentView = rootView
            // Added at full width and content height; translationY was already set to minus the
            // height in initView, so the view starts above the parent's top.
            parentView?.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            //显示动画
            var hideAni = ValueAnimator.ofFloat(
                -layoutHeight.toFloat(),
                BANNER_HEIGHT.toFloat()
            )
            hideAni.interpolator = DecelerateInterpolator()
            hideAni.duration = animDuration
            hideAni.addUpdateListener { onShowUpdate(it) }
            hideAni.addListener(ShowAnimatorListener())
            hideAni.start()
            //延迟收回
            handler.postDelayed(hideRunnable, autoHideDelay)
            //埋点曝光
            exposureGa()
        } catch (e: Exception) {
        }
    }

    /**
     * Hook called once per successful show, after the animation starts; the default does nothing.
     */
    open fun exposureGa() {

    }

    companion object {
        /**
         * 当前是否正在显示
         */
        private var showing = false

        /**
         * 概览布局高度
         */
        private val BANNER_HEIGHT = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 49f)

        /**
         * 概览布局高度
         */
        fun getBannerHeight(): Int {
            // Computed once, when the companion is first used, from 49 dp and the application
            // context; it serves as the resting translationY and in the restore and threshold
            // math.
            return BANNER_HEIGHT
        }

        /**
         * Public, so other code can reset the shared flag that makes showAnim refuse to run.
         */
        fun setShowing(showing: Boolean) {
            MsgNotifyBannerView.showing = showing
        }

        fun isShowing(): Boolean {
            return showing
        }
    }
}
