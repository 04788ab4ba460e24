/*
 * Swings pages around their bottom centre as they scroll, and resets rotation once a page is more
 * than one page away.
 */
package com.braribex.view.scrollview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 为 PageTransformer 添加旋转效果
 */
public class RotateDownTransformer implements ViewPager.PageTransformer {
    private static final float ROT_MOD = -15f;


    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1){
            view.setRotation(0);
        } else {
            float width = view.getWidth();
            float height = view.getHeight();
            view.setPivotX(width * 0.5f);
            view.setPivotY(height);
            // The net factor is 18.75 degrees per page, so position 0.5 tilts the page 9.375
            // degrees clockwise.
            view.setRotation(ROT_MOD * position * -1.25f);

        }
    }
}
