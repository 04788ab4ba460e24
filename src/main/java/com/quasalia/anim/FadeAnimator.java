package com.quasalia.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Fades a view in (alpha 0 to 1); AnimationHelper plays it on the view it is given.
 */
public class FadeAnimator {
    private static final long DURATION = 500;
    private final float from;
    private final float to;

    public FadeAnimator() {
        this(0f, 1f);
    }

    protected FadeAnimator(float from, float to) {
        this.from = from;
        this.to = to;
    }

    public Animator create(View target) {
        return ObjectAnimator.ofFloat(target, "alpha", from, to).setDuration(DURATION);
    }
}
