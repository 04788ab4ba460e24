/*
 * Builds one animator that fades a view's alpha from a start value up to fully opaque, with the
 * start defaulting to 0 for a fade from invisible.
 */
package com.quasalia.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * @Description: Item淡入动画
 */
public class FadeInAnimation implements BaseAnimation {
    private static final float DEFAULT_START_ALPHA = 0f;
    private final float startAlpha;

    public FadeInAnimation() {
        this(DEFAULT_START_ALPHA);
    }

    /**
     * 淡入动画
     * @param startAlpha Float
     */
    public FadeInAnimation(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View view) {
        // Only the animator is created; duration and starting it are left to the caller.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f);
        return new Animator[] {objectAnimator};
    }
}
