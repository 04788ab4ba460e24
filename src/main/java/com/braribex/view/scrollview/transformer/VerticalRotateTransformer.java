/*
 * Moves pages vertically, then tilts them about their horizontal axis like a cube turning up and
 * down, hinged on the edge nearest the centre page.
 */
package com.braribex.view.scrollview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class VerticalRotateTransformer implements ViewPager.PageTransformer {
    private float MAX_ROTATE = 90;

    @Override
    public void transformPage(View view, float position) {
        // Cancels the horizontal slide and shifts the page vertically by its position, as the
        // plain vertical transformer does.
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);

        view.setCameraDistance(10000);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setRotationX(0);

        } else if (position <= 0) { // [-1,0]
            // 对左侧页面设置属性；
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight());
            // The page above pivots on its bottom edge, and position -0.5 tilts it 45 degrees.
            view.setRotationX(-position * MAX_ROTATE);

        } else if (position <= 1) { // (0,1]
            // 页面由右——>中间；即position由1——>0；
            // 对右侧页面设置属性；
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(0);
            view.setRotationX(-position * MAX_ROTATE);
        }else {
            view.setRotationX(0);
        }
    }
}
