/*
 * Animates a view's height to show or hide it, driving layoutParams.height from a ValueAnimator
 * factor, and cancels the running animation when the lifecycle owner is destroyed. Only one
 * animator is tracked: startAnim cancels the previous one before starting the next. Each
 * completion callback fires at most once, from the animator listener or a delayed main-handler
 * fallback.
 */
package com.oblatia.common.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.arch.lifecycle.LifecycleOwner
import android.view.View
import com.oblatia.yunqi.base.utils.AutoReleaseLifecycleObserver

/**
 * 动画工具类
 */
class AnimManager(lifecycleOwner: LifecycleOwner, val view: View) : AutoReleaseLifecycleObserver(lifecycleOwner) {
    private var animator: Animator? = null

    /**
     * 通过改变高度实现展示
     */
    fun animateShow(duration: Long, targetHeight: Int, runnable: Runnable? = null) {
        // A non-positive target delegates to hide, which also keeps the division below from
        // dividing by zero.
        if (targetHeight <= 0) {
            animateHide(duration, runnable)
            return
        }
        val height = view.height
        view.visibility = View.VISIBLE
        // Scale factor relative to the target height, from the current height up or down to 1.
        // Example: height 0, target 100 animates 0 to 1, i.e. 0px to 100px.
        val valueAnimator = ValueAnimator.ofFloat(height / targetHeight.toFloat(), 1f)
        valueAnimator.addUpdateListener {
            updateHeightForShow(targetHeight, it)
        }
        startAnim(valueAnimator, duration, runnable)
    }

    /**
     * Sets the height to target times the factor; e.g. current 50, target 100: the factor runs 0.5
     * to 1, giving 50px up to 100px.
     */
    private fun updateHeightForShow(height: Int, animator: ValueAnimator) {
        val layoutParams = view.layoutParams
        layoutParams.height = (height.times(animator.animatedValue as Float)).toInt()
        view.layoutParams = layoutParams
    }

    /**
     * 通过改变高度实现隐藏
     */
    fun animateHide(duration: Long, runnable: Runnable? = null) {
        val height = view.height
        // Kept so finishHide can restore the original layout height, such as WRAP_CONTENT, once
        // the view is hidden.
        val savedHeight = view.layoutParams.height
        view.visibility = View.INVISIBLE
        // Factor 1 to 0 over the starting pixel height, e.g. 80px shrinks to 0px.
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.addUpdateListener {
            updateHeightForHide(height, it)
        }
        startAnim(valueAnimator, duration, Runnable {
            finishHide(savedHeight, runnable)
        })
    }

    private fun updateHeightForHide(height: Int, animator: ValueAnimator) {
        val layoutParams = view.layoutParams
        layoutParams.height = (height * (animator.animatedValue as Float)).toInt()
        view.layoutParams = layoutParams
    }

    private fun finishHide(savedHeight: Int, runnable: Runnable?) {
        view.visibility = View.GONE
        view.layoutParams.height = savedHeight
        runnable?.run()
    }

    fun startAnim(anim: Animator, duration: Long, callback: Runnable? = null) {
        // Cancelling a started animator fires its cancel listener, so the previous animation's
        // callback runs before this one starts.
        cancelAnim()
        var endCallback: Runnable? = callback
        // Clears itself after running, so the callback fires once even if both the listener and
        // the delayed post call it.
        val endCall = {
            endCallback?.run()
            endCallback = null
        }
        animator = anim
        anim.duration = duration
        anim.addListener(AnimListener(endCall))
        anim.start()
        if (callback != null) {
            // 延时10ms
            getMainHandler().postDelayed(endCall, duration + 10)
        }
    }

    /**
     * 避免内部类-> 对象，持有外部类的引用
     */
    private class AnimListener(val endCall: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {

        }

        override fun onAnimationEnd(animation: Animator?) {
            endCall()
        }

        override fun onAnimationCancel(animation: Animator?) {
            endCall()
        }

        override fun onAnimationStart(animation: Animator?) {
        }
    }

    /**
     * 销毁时取消动画
     */
    override fun onDestroy() {
        cancelAnim()
        super.onDestroy()
    }

    fun cancelAnim() {
        animator?.let {
            if (it.isStarted)
                it.cancel()
            animator = null
        }
    }
}
