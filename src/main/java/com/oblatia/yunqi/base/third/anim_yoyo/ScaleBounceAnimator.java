/*
 * Adds to the animator set two ObjectAnimators, played together, that scale a view on X and Y from
 * 1 up to 1.1 and back to 1.
 */
package com.oblatia.yunqi.base.third.anim_yoyo;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleBounceAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.1f, 1)
        );
    }
}
