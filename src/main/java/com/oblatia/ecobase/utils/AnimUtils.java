package com.oblatia.ecobase.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

/** Small view animations: a horizontal slide, and a flight along a curve between two points. */
public class AnimUtils {

    /** Told the current point (x, y) of a path animation on each frame. */
    public interface PathUpdateListener {
        void onPathUpdate(ValueAnimator animation, float[] values);
    }

    /** Slides the view's x from fromX to toX. */
    public static void translateView(View view, float fromX, float toX, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "x", fromX, toX);
        animator.setDuration(duration);
        if (listener != null) animator.addListener(listener);
        animator.start();
    }

    /**
     * Moves along a quadratic curve from (startX, startY) to (endX, endY), bowed upward over the
     * start, and hands each point to the listener; the view is shown first.
     */
    public static ValueAnimator animatePath(final float startX, final float startY, final float endX, final float endY, long duration,
                                            View view, final PathUpdateListener listener, TimeInterpolator interpolator,
                                            Animator.AnimatorListener animatorListener) {
        final float controlX = startX, controlY = Math.min(startY, endY) - Math.abs(endX - startX) / 2;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue(), u = 1 - t;
                float x = u * u * startX + 2 * u * t * controlX + t * t * endX;
                float y = u * u * startY + 2 * u * t * controlY + t * t * endY;
                if (listener != null) listener.onPathUpdate(animation, new float[]{x, y});
            }
        });
        if (animatorListener != null) animator.addListener(animatorListener);
        if (view != null) view.setVisibility(View.VISIBLE);
        animator.start();
        return animator;
    }
}
