package com.quasalia.anim;

/**
 * Fades a view out (alpha 1 to 0).
 */
public class FadeOutAnimatorFactory extends FadeAnimator {
    public FadeOutAnimatorFactory() {
        super(1f, 0f);
    }
}
