package com.braribex.view.scrollview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 为 PageTransformer 添加深度效果
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;      


    @Override
    public void transformPage(View view, float position) {
        // Pages beyond -1 keep whatever properties they were last given.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            // 页面由中间——向左，即position由0——>-1；
            // 对左侧页面设置属性；
            view.setTranslationX(0);
            // 设置透明度；
            view.setAlpha(1 + position);  
            // 设置缩放比例；
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) { // (0,1]
            // 页面由右——>中间；即position由1——>0；
            // 对右侧页面设置属性；
            view.setTranslationX(-view.getWidth() * position);
            // The incoming page fades in as it arrives: alpha is 0 at position 1 and 0.5 at
            // position 0.5.
            view.setAlpha(1 - position);  
            // Linear from 0.75 at position 1 to 1 at position 0; position 0.5 gives 0.875.
            float scale = MIN_SCALE +
                    (1 - MIN_SCALE) * (1 - Math.abs(position));
            // Scaling about the centre keeps the shrunken page centred.
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight() / 2);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
