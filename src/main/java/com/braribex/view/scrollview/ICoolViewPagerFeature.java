/*
 * Declares the CoolViewPager controls this package uses: auto-scroll direction, timing and mode,
 * infinite looping, scroll duration, edge-effect drawing and colour, and manual advance to the
 * next page.
 */
package com.braribex.view.scrollview;

import android.support.annotation.ColorInt;

interface ICoolViewPagerFeature {


    /**
     * 设置自动滚动方向
     *
     * @param hasSwipeDirection
     */
    void setAutoScrollDirection(CoolViewPager.AutoScrollDirection hasSwipeDirection);

    /**
     * 设置自动滑动页面
     *
     * @param isLoop
     * @param durationArgs
     */
    void setAutoScroll(boolean isLoop, int... durationArgs);


    void setInfiniteLoop(boolean mValue);



    /**
     * 设置scroll 时间控制
     *
     * @param wantParam
     * @param params
     */
    void setScrollDuration(boolean wantParam, int... params);


    void setDrawEdgeEffect(boolean drawEdgeEffect);


    void setEdgeEffectColor(@ColorInt int edgeEffectColor);


    /**
     * 自滚动切换到下一页
     */
    void autoScrollNextPage();


    void setScrollMode(CoolViewPager.ScrollMode scrollMode);
}
