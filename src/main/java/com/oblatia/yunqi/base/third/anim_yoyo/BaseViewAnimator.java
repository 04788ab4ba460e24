package com.oblatia.yunqi.base.third.anim_yoyo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.view.View;

/** An animation of one view, made of the animators that prepare puts in the set. */
public abstract class BaseViewAnimator {
    private AnimatorSet animatorSet = new AnimatorSet();
    private View target;

    public abstract void prepare(View target);

    public AnimatorSet getAnimatorSet() { return animatorSet; }

    public BaseViewAnimator setTarget(View target) {
        this.target = target;
        reset(target);
        prepare(target);
        return this;
    }

    public BaseViewAnimator setDuration(long duration) { animatorSet.setDuration(duration); return this; }
    public BaseViewAnimator setInterpolator(TimeInterpolator interpolator) { animatorSet.setInterpolator(interpolator); return this; }
    public BaseViewAnimator setStartDelay(long delay) { animatorSet.setStartDelay(delay); return this; }
    public BaseViewAnimator addAnimatorListener(Animator.AnimatorListener listener) { animatorSet.addListener(listener); return this; }

    public void animate() { animatorSet.start(); }

    public void restart() {
        animatorSet = animatorSet.clone();
        animatorSet.start();
    }

    public boolean isRunning() { return animatorSet.isRunning(); }
    public boolean isPaused() { return animatorSet.isPaused(); }
    public void cancel() { animatorSet.cancel(); }

    /** Puts the view back to its plain state. */
    public void reset(View target) {
        if (target == null) return;
        target.setAlpha(1);
        target.setScaleX(1);
        target.setScaleY(1);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
    }
}
