package com.quasalia.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Plays a fade on a view and tells the listener its start and end. The pages call it under several
 * names, all the same.
 */
public class AnimationHelper {
    public static void play(FadeAnimator fade, View target, Animator.AnimatorListener listener) {
        if (target == null) {
            return;
        }
        Animator animator = fade.create(target);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static void start(FadeAnimator fade, View target, Animator.AnimatorListener listener) {
        play(fade, target, listener);
    }

    public static void animate(FadeAnimator fade, View target, Animator.AnimatorListener listener) {
        play(fade, target, listener);
    }

    public static void playAnimation(FadeAnimator fade, View target, Animator.AnimatorListener listener) {
        play(fade, target, listener);
    }
}
