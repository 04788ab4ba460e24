/*
 * Animates a guide bubble view from ISendGuideView with a 150 ms pop-in of alpha and scale, a
 * vertical wobble and a 150 ms pop-out. All animators are built once in init against the view that
 * getTargetView returns at that moment, so that view must exist when this object is constructed.
 * When the show set ends, it fixes the visible state, starts the wobble and posts an auto-dismiss
 * ten seconds later. The dismissal runs startHide and then guideView.autoDismiss. startShow and
 * startHide cancel whatever is running first, and cancelAnimations also drops the pending
 * dismissal.
 */
package com.velmefen.seeyou.community.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

/**
 *
 * @ClassName SendGuideBubbleAnimator
 * @Description 气泡引导动画类
 */
class SendGuideBubbleAnimator(val guideView: ISendGuideView) {

    private var alphaInAnimator: ObjectAnimator? = null
    private var scaleXInAnimator: ObjectAnimator? = null
    private var scaleYInAnimator: ObjectAnimator? = null
    private var showSet: AnimatorSet? = null
    private var alphaOutAnimator: ObjectAnimator? = null
    private var scaleXOutAnimator: ObjectAnimator? = null
    private var scaleYOutAnimator: ObjectAnimator? = null
    private var hideSet: AnimatorSet? = null
    private var shakeAnimator: ObjectAnimator? = null
    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread.
     */
    private var handler: Handler? = null

    init {
        initAnimators()
        handler = Handler(Looper.getMainLooper())
    }

    private fun initAnimators() {

        //出现--------------------
        alphaInAnimator =
            ObjectAnimator.ofFloat(guideView.getTargetView(), "alpha", 0f, 1f).setDuration(150)
        scaleXInAnimator =
            ObjectAnimator.ofFloat(guideView.getTargetView(), "scaleX", 0f, 1f).setDuration(150)
        scaleYInAnimator =
            ObjectAnimator.ofFloat(guideView.getTargetView(), "scaleY", 0f, 1f).setDuration(150)
        // The three in-animators play together in one set, each lasting 150 ms, so alpha and both
        // scales move from 0 to 1 in step.
        showSet = AnimatorSet()
        showSet?.playTogether(alphaInAnimator, scaleXInAnimator, scaleYInAnimator)
        showSet?.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator?) {}
            override fun onAnimationEnd(animation: android.animation.Animator?) {
                //设置为目标属性，保证元素正常显示
                guideView.getTargetView()?.alpha = 1f
                guideView.getTargetView()?.scaleX = 1f
                guideView.getTargetView()?.scaleY = 1f
                guideView.getTargetView()?.visibility = View.VISIBLE
                // The wobble and the ten-second auto-dismiss timer both start only after the
                // pop-in has finished.
                shakeAnimator?.start()//开始晃动

                //延时隐藏气泡
                scheduleAutoDismiss()
            }

            override fun onAnimationCancel(animation: android.animation.Animator?) {
            }

            override fun onAnimationRepeat(animation: android.animation.Animator?) {}
        })

        //消失--------------------
        alphaOutAnimator =
            ObjectAnimator.ofFloat(guideView.getTargetView(), "alpha", 1f, 0f).setDuration(150)
        scaleXOutAnimator =
            ObjectAnimator.ofFloat(guideView.getTargetView(), "scaleX", 1f, 0f).setDuration(150)
        scaleYOutAnimator =
            ObjectAnimator.ofFloat(guideView.getTargetView(), "scaleY", 1f, 0f).setDuration(150)
        hideSet = AnimatorSet()
        hideSet?.playTogether(alphaOutAnimator, scaleXOutAnimator, scaleYOutAnimator)
        hideSet?.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator?) {}
            override fun onAnimationEnd(animation: android.animation.Animator?) {
                //设置为目标属性，保证元素隐藏
                guideView.getTargetView()?.alpha = 0f
                guideView.getTargetView()?.scaleX = 0f
                guideView.getTargetView()?.scaleY = 0f
                // GONE after the fade means the hidden bubble takes no layout space; startShow
                // sets VISIBLE again before replaying.
                guideView.getTargetView()?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: android.animation.Animator?) {
            }

            override fun onAnimationRepeat(animation: android.animation.Animator?) {}
        })

        //抖动--------------------
        shakeAnimator = ObjectAnimator.ofFloat(
            guideView.getTargetView(),
            "translationY",
            0f,
            -10f,
            0f,
            10f,
            0f
        )
        // The path 0, -10, 0, 10, 0 px takes 1200 ms. With repeatCount 1 it plays twice after a
        // 300 ms start delay, about 2.7 s in all.
        shakeAnimator?.duration = 1200
        shakeAnimator?.repeatCount = 1
        shakeAnimator?.setRepeatMode(ValueAnimator.RESTART)
        shakeAnimator?.startDelay = 300
    }

    /**
     * 自动隐藏布局
     */
    private fun scheduleAutoDismiss() {
        // The 10000 ms delay counts from the end of the show animation, not from the call to
        // startShow.
        handler?.postDelayed({
            dismissAfterTimeout()
        }, 10000)
    }

    private fun dismissAfterTimeout() {
        startHide()
        // Starts the hide before notifying the view, so guideView sees a hide already in progress.
        guideView.autoDismiss()
    }


    private fun cancelShowAnimation() {
        showSet?.cancel()
    }

    private fun cancelHideAnimation() {
        hideSet?.cancel()
    }

    /**
     * 取消动画
     */
    fun cancelAnimations() {
        //取消动画
        cancelShowAnimation()
        cancelHideAnimation()
        // Passing null to removeCallbacksAndMessages below clears every pending post on this
        // handler, including the auto-dismiss.
        shakeAnimator?.cancel()
        //取消自动隐藏的handler
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * 动画运行轴修改
     */
    fun updatePivot(isLow: Boolean, finalUserAvatarCenterX: Float) {
        //引导布局缩放轴修改
        guideView.getTargetView().pivotX = (if (isLow) {
            // pivotX is the DeviceUtils pixel value for 94 dp when isLow is true, or for 36 dp
            // otherwise, plus finalUserAvatarCenterX.
            DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 94f)
        } else {
            DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 36f)
        }) + finalUserAvatarCenterX

        // pivotY is fixed at the value for 37 dp whatever isLow is.
        guideView.getTargetView().pivotY = (DeviceUtils.dpToPxScaled(
            AppContextHolder.getContext(),
            37f
        )).toFloat()
    }

    /********************************实现**********************************/
    /**
     * 出现
     */
    fun startShow() {
        // Made visible before the set starts, because an earlier hide leaves the view GONE and the
        // pop-in would not be seen.
        guideView.getTargetView().visibility = View.VISIBLE
        shakeAnimator?.cancel()
        cancelShowAnimation()
        cancelHideAnimation()
        // Any running wobble, show or hide is cancelled first, so no two animations fight over
        // alpha and scale.
        showSet?.start()
    }

    /**
     * 隐藏
     */
    fun startHide() {
        shakeAnimator?.cancel()
        cancelShowAnimation()
        cancelHideAnimation()
        hideSet?.start()
    }
    /**************************************************************/

}
