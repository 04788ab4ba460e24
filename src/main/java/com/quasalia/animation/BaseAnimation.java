package com.quasalia.animation;

import android.animation.Animator;
import android.view.View;

/**
 * @Description: 动画接口
 */
public interface BaseAnimation {
    /**
     * animators
     */
    Animator[] createAnimators(View view);
}
