/*
 * Rotates pages about their vertical axis like the faces of a cube, hinged on the edge facing the
 * centre page; pages beyond one position keep their last rotation.
 */
package com.braribex.view.scrollview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class RotateTransformer implements ViewPager.PageTransformer {
    private float MAX_ROTATE = 90;

    @Override
    public void transformPage(View view, float position) {
        // A large camera distance softens the perspective of the Y rotation.
        view.setCameraDistance(10000);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.

        } else if (position <= 0) { // [-1,0]
            // 对左侧页面设置属性；
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight() / 2);
            // Position -0.5 gives -45 degrees; at -1 the page is edge-on at -90 degrees.
            view.setRotationY(position * MAX_ROTATE);

        } else if (position <= 1) { // (0,1]
            // 页面由右——>中间；即position由1——>0；
            // 对右侧页面设置属性；
            view.setPivotX(0);
            view.setPivotY(view.getHeight() / 2);
            view.setRotationY(position * MAX_ROTATE);
        }
    }
}
