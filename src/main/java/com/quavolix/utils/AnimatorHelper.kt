/*
 * Starts one-off property animations on Android views. Each helper builds a fresh ValueAnimator or
 * AnimatorSet, copies every frame's value into a View property (rotation, scale, translation or
 * alpha), attaches any caller listeners and starts it at once. No animator is returned or stored,
 * so a caller cannot cancel one, and two calls on the same view both write to it every frame.
 * Helpers that take a nullable view return without animating when it is null. Translation helpers
 * read the view's current translation at call time, so their offsets are relative to that
 * position.
 */
package com.quavolix.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import com.velmefen.seeyou.common.CallBack

object AnimatorHelper {

    fun rotate(
            rotationView: View, start: Float, end: Float,
            duration: Long, tension: Float
    ) {
        rotateWithListeners(rotationView, start, end, duration, tension, null, null)
    }

    fun rotateWithListeners(
            rotationView: View?, start: Float, end: Float,
            duration: Long, tension: Float,
            animatorUpdateListener: ValueAnimator.AnimatorUpdateListener?,
            animatorListenerAdapter: AnimatorListenerAdapter?
    ) {
        if (rotationView == null) {
            return
        }

        val animator = ValueAnimator.ofFloat(start, end)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            rotationView.rotation = value
        }
        animator.duration = duration
        animator.repeatCount = 0
        // OvershootInterpolator runs past the end value and settles back; a larger tension
        // overshoots further, so rotating 0 to 90 briefly passes 90 before resting there.
        animator.interpolator = OvershootInterpolator(tension)
        // The caller's update listener is added after the one that sets rotation, so on each frame
        // it sees the view already rotated.
        if (animatorUpdateListener != null) {
            animator.addUpdateListener(animatorUpdateListener)
        }
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter)
        }
        animator.start()
    }

    fun scaleX(
            view: View?, start: Float, end: Float,
            duration: Long, animatorListenerAdapter: Animator.AnimatorListener?
    ) {
        if (view == null) {
            return
        }

        val animator = ValueAnimator.ofFloat(start, end)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.scaleX = value
        }
        // No interpolator is set, so ValueAnimator's default accelerate-decelerate curve applies;
        // scaleY below behaves the same way on the other axis.
        animator.duration = duration
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter)
        }
        animator.start()
    }

    fun scaleXY(
            view: View?, duration: Long,
            animatorListenerAdapter: Animator.AnimatorListener?, vararg values: Float
    ) {
        if (view == null) {
            return
        }

        // The values are keyframes spread evenly over the duration, e.g. 1f, 1.2f, 1f grows by a
        // fifth and shrinks back; both axes take the same value, so the aspect ratio is kept.
        val animator = ValueAnimator.ofFloat(*values)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.scaleX = value
            view.scaleY = value
        }
        animator.duration = duration
        // Starts slowly and speeds up toward the last keyframe.
        animator.interpolator = AccelerateInterpolator()
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter)
        }
        animator.start()
    }

    fun scaleY(
            view: View?, start: Float, end: Float,
            duration: Long, animatorListenerAdapter: Animator.AnimatorListener?
    ) {
        if (view == null) {
            return
        }

        val animator = ValueAnimator.ofFloat(start, end)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.scaleY = value
        }
        animator.duration = duration
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter)
        }
        animator.start()
    }

    fun shakeHorizontal(
            view: View?, start: Float, end: Float,
            repeatCount: Int, duration: Long,
            animatorListenerAdapter: Animator.AnimatorListener?
    ) {
        if (view == null) {
            return
        }

        var values = FloatArray(2)
        // A negative start swings out to one side, back through the current position and out to
        // the other: translationX 0, start -10, end 10 gives keyframes 0, -10, 0, 10. Otherwise
        // only current+start and current+end are used.
        if (start < 0) {
            values = floatArrayOf(
                    view.translationX, view.translationX + start,
                    view.translationX, view.translationX + end
            )
        } else {
            values[0] = view.translationX + start
            values[1] = view.translationX + end
        }
        val animator = ValueAnimator.ofFloat(*values)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.translationX = value
        }
        // Even counts become odd, so the total number of passes (repeatCount + 1) is even and,
        // with REVERSE, the last pass runs backward and ends on the first keyframe: 2 becomes 3,
        // giving forward, back, forward, back. -2 % 2 is 0, so -2 becomes -1
        // (ValueAnimator.INFINITE), and -1 is kept.
        animator.repeatCount = if (repeatCount % 2 == 0) repeatCount + 1 else repeatCount
        animator.repeatMode = ValueAnimator.REVERSE
        animator.duration = duration
        animator.interpolator = AccelerateDecelerateInterpolator()
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter)
        }
        animator.start()
    }

    fun shakeVertical(
            view: View?, start: Float, end: Float,
            repeatCount: Int, duration: Long,
            animatorListenerAdapter: Animator.AnimatorListener?
    ) {
        if (view == null) {
            return
        }

        // Same keyframe and repeat rules as shakeHorizontal, applied to translationY; no
        // interpolator is set, so the default accelerate-decelerate curve applies.
        var values = FloatArray(2)
        if (start < 0) {
            values = floatArrayOf(
                    view.translationY, view.translationY + start,
                    view.translationY, view.translationY + end
            )
        } else {
            values[0] = view.translationY + start
            values[1] = view.translationY + end
        }
        val animator = ValueAnimator.ofFloat(*values)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.translationY = value
        }
        animator.repeatCount = if (repeatCount % 2 == 0) repeatCount + 1 else repeatCount
        animator.repeatMode = ValueAnimator.REVERSE
        animator.duration = duration
        if (animatorListenerAdapter != null) {
            animator.addListener(animatorListenerAdapter)
        }
        animator.start()
    }

    fun slideX(view: View?, start: Float, end: Float, duration: Long) {
        if (view == null) {
            return
        }

        // Both ends are offsets from the translation at call time: translationX 20, start 0, end
        // 50 animates 20 to 70, while a nonzero start makes the first frame jump.
        val animator = ValueAnimator.ofFloat(view.translationX + start, view.translationX + end)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.translationX = value
        }
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = duration
        animator.start()
    }

    fun slideXY(
            view: View?, startX: Float, endX: Float,
            startY: Float, endY: Float, duration: Long
    ) {
        if (view == null) {
            return
        }

        val animatorX = ValueAnimator.ofFloat(view.translationX + startX, view.translationX + endX)
        animatorX.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.translationX = value
        }
        val animatorY = ValueAnimator.ofFloat(view.translationY + startY, view.translationY + endY)
        animatorY.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.translationY = value
        }
        // The set's duration and interpolator are applied to both children, and play().with()
        // starts them together, so X and Y move in step along a straight line.
        val animatorSet = AnimatorSet()
        animatorSet.duration = duration
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.start()
    }

    fun slideYFadeIn(
            view: View?, fromOffset: Float,
            toOffset: Float, duration: Long
    ) {
        if (view == null) {
            return
        }

        val slideYAnimator = ValueAnimator.ofFloat(0f, 1f)
        // Read once before starting, so the offsets stay relative to the position at call time
        // while the listener moves the view.
        val originY = view.translationY
        // The 0..1 fraction maps to originY+fromOffset through originY+toOffset: with origin 0,
        // from 100 and to 0, the view is at 100 at the start, 50 at fraction 0.5 and 0 at the end.
        slideYAnimator.addUpdateListener { valueAnimator ->
            val value = originY + fromOffset - ((fromOffset - toOffset) * (valueAnimator.animatedValue as Float))
            view.translationY = value
        }
        // Alpha always runs 0 to 1 whatever the current alpha is, so a visible view first snaps to
        // transparent.
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            view.alpha = value
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.duration = duration
        animatorSet.play(slideYAnimator).with(alphaAnimator)
        animatorSet.start()
    }

    fun animateArgb(adjustDuration: Long, adjustCallback: CallBack<Int>?, vararg values: Int) {
        // ofArgb needs API 21; it blends each colour channel separately, and the callback receives
        // every intermediate colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val colorAnimation = ValueAnimator.ofArgb(*values)
            colorAnimation.addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                adjustCallback?.call(value)
            }
            colorAnimation.duration = adjustDuration
            colorAnimation.start()
        } else {
            // Below API 21 nothing animates: the callback gets only the last value, once and
            // immediately, so the caller still ends on the target colour.
            if (adjustCallback != null) {
                adjustCallback.call(values[values.size - 1])
            }
        }
    }

    fun slideY(
            view: View?, fromOffset: Float, toOffset: Float,
            duration: Long
    ) {
        if (view == null) {
            return
        }

        // Same fraction-to-offset mapping as slideYFadeIn, without the alpha change.
        val slideYAnimator = ValueAnimator.ofFloat(0f, 1f)
        val originY = view.translationY
        slideYAnimator.addUpdateListener { valueAnimator ->
            val value = originY + fromOffset - ((fromOffset - toOffset) * (valueAnimator.animatedValue as Float))
            view.translationY = value
        }
        slideYAnimator.interpolator = AccelerateDecelerateInterpolator()
        slideYAnimator.duration = duration
        slideYAnimator.start()
    }

    /**
     * 淡入淡出
     */
    fun fadeAlpha(view: View?, duration: Long, listener: Animator.AnimatorListener? = null, vararg values: Float) {
        if (view == null) {
            return
        }
        ValueAnimator.ofFloat(*values).setDuration(duration).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                view.alpha = value
            }
            // Linear, so alpha changes at an even rate over the whole duration.
            interpolator = LinearInterpolator()
            if (listener != null)
                addListener(listener)
        }.start()
    }

    /**
     * 淡入淡出
     */
    fun fadeAlphaList(list: List<View>?, duration: Long, listener: Animator.AnimatorListener? = null, vararg values: Float) {
        if (list == null) {
            return
        }
        // One animator drives every view in the list, so the views fade in step and the listener
        // fires once for the whole group; no interpolator is set, so the default curve applies.
        ValueAnimator.ofFloat(*values).setDuration(duration).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                list.forEach {
                    // Skips null entries, which a list coming from Java code can hold despite the
                    // non-null element type.
                    if (it == null) return@forEach
                    it.alpha = value
                }
            }
            if (listener != null)
                addListener(listener)
        }.start()
    }

    /**
     * Always starts from alpha 0, so a view that is already visible snaps to transparent before
     * fading in.
     */
    fun fadeIn(view: View, duration: Long, listener: Animator.AnimatorListener? = null) {
        fadeAlpha(view, duration, listener, 0f, 1f)
    }

    fun fadeInList(views: List<View>, duration: Long, listener: Animator.AnimatorListener? = null) {
        fadeAlphaList(views, duration, listener, 0f, 1f)
    }

    /**
     * Always starts from alpha 1; the view ends at alpha 0 but keeps its visibility and layout
     * space.
     */
    fun fadeOut(view: View, duration: Long, listener: Animator.AnimatorListener? = null) {
        fadeAlpha(view, duration, listener, 1f, 0f)
    }

    fun fadeOutList(views: List<View>, duration: Long, listener: Animator.AnimatorListener? = null) {
        fadeAlphaList(views, duration, listener, 1f, 0f)
    }
}
