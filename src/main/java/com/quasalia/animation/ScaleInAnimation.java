/*
 * Produces two animators that grow a view's scaleX and scaleY from a start factor to full size 1,
 * with the start defaulting to 0.5 so an item appears at half size and grows.
 */
package com.quasalia.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * @Description: Item缩放动画
 */
public class ScaleInAnimation implements BaseAnimation {
    private static final float DEFAULT_START_SCALE = 0.5f;
    private final float startScale;

    /**
     * Use default parameter.
     */
    public ScaleInAnimation() {
        this(DEFAULT_START_SCALE);
    }

    /**
     * 缩放动画
     * @param startScale Float
     */
    public ScaleInAnimation(float startScale) {
        this.startScale = startScale;
    }

    @Override
    public Animator[] createAnimators(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f);
        // Both axes share the same start factor, so the view keeps its aspect ratio while scaling;
        // the caller must start both animators for the effect.
        return new ObjectAnimator[] {scaleX, scaleY};
    }
}
