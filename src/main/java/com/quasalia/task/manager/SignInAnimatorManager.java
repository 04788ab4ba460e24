/*
 * Runs a one-off linear width animation on a view, through a lazily created enum-held singleton
 * that keeps no state between calls.
 */
package com.quasalia.task.manager;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.quasalia.task.base.DensityUtil;
import com.oblatia.framework.app.AppContextHolder;

public class SignInAnimatorManager {
    private static final int ANIMATION_DURATION_MS = 1500;

    enum SingletonEnum {
        /**
         * The enum constant is created once when the class is initialized, which gives a
         * thread-safe singleton without locking.
         */
        INSTANCE;
        private final SignInAnimatorManager signInAnimatorManager = new SignInAnimatorManager();
    }

    public static SignInAnimatorManager getInstance() {
        return SingletonEnum.INSTANCE.signInAnimatorManager;
    }

    /**
     * 将view的宽度从1dp线性增长到targetWidth的一半，高度固定为2dp
     */
    public void animateWidth(final View targetView, final int targetWidth) {
        if (targetView == null) {
            return;
        }
        final int mMinWidth = DensityUtil.dpToPx(AppContextHolder.getContext(), 1f);
        final int mMaxWidth = targetWidth >> 1;
        // The animator runs from the fraction 1dp/max up to 1, so the first frame already shows
        // 1dp: with targetWidth 300 on a density-3 screen, max is 150 px and the value starts at
        // 3/150 = 0.02.
        ValueAnimator animator = ValueAnimator.ofFloat(mMinWidth / (float) mMaxWidth, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (float) valueAnimator.getAnimatedValue();
                int mWidth = (int) (percent * mMaxWidth);
                // The view must already have layout params; each frame rewrites the width and a
                // fixed 2dp height, then requests a new layout.
                targetView.getLayoutParams().width = mWidth;
                targetView.getLayoutParams().height = DensityUtil.dpToPx(AppContextHolder.getContext(), 2f);
                targetView.requestLayout();
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(ANIMATION_DURATION_MS);
        animator.start();
    }

    private SignInAnimatorManager() {
    }
}
