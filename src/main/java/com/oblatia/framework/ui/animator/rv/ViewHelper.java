package com.oblatia.framework.ui.animator.rv;

import android.view.View;

/** Puts a reused list item view back to rest after an item animation: no running animation, full alpha, no scale, offset or rotation. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static void clear(View v) {
        v.animate().cancel();
        v.clearAnimation();
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
        v.setRotationX(0);
        v.setRotationY(0);
        v.setPivotX(v.getMeasuredWidth() / 2f);
        v.setPivotY(v.getMeasuredHeight() / 2f);
    }
}
