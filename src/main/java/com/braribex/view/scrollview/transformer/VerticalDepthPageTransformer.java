package com.braribex.view.scrollview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class VerticalDepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;      


    @Override
    public void transformPage(View view, float position) {

        // 默认竖向滚动效果
        view.setTranslationX(view.getWidth() * -position);
        // This base vertical slide applies to every page; the branches below override parts of it.
        view.setTranslationY(view.getHeight() * position);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            // 页面由中间——向左，即position由0——>-1；
            // 对左侧页面设置属性；
            // y轴方向上移动，与中间页面不重叠；
            view.setTranslationY(view.getHeight() * position);
            // Alpha falls to 0 at position -1.
            view.setAlpha(1 + position);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) { // (0,1]
            // 页面由右——>中间；即position由1——>0；
            float scale = MIN_SCALE +
                    (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setAlpha(1 - position);
            view.setPivotY(view.getHeight() * 0.5f);
            // Cancels the vertical offset, so the next page stays in place and grows and fades in
            // while the current one slides away.
            view.setTranslationY(0);
            view.setScaleX(scale);
            // Same curve as the horizontal depth effect: 0.75 at position 1 and 1 at position 0.
            view.setScaleY(scale);
        }
    }
}
