/*
 * Swings pages about the middle of their right edge while they are less than one page from centre,
 * and resets rotation otherwise, including at exactly -1 and 1.
 */
package com.braribex.view.scrollview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 为 PageTransformer 添加旋转效果
 */
public class VerticalRotateDownTransformer implements ViewPager.PageTransformer {
    private static final float ROT_MOD = 75f;


    @Override
    public void transformPage(View view, float position) {
        if (position <= -1 || position >= 1) {
            view.setRotation(0);
        } else {
            float width = view.getWidth();
            float height = view.getHeight();
            view.setPivotX(width);
            view.setPivotY(height * 0.5f);
            // The net factor is -93.75 degrees per page, so position 0.4 gives -37.5 degrees.
            view.setRotation(ROT_MOD * position * -1.25f);
        }
    }
}
