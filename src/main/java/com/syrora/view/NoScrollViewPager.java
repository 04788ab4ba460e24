/*
 * Wraps ViewPager so that page swiping can be switched off at runtime. While the flag is false,
 * both touch hooks return false without calling the parent, so the pager neither intercepts nor
 * consumes drags.
 */
package com.syrora.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * <p>Description:可禁止左右滑动的Viewpager<p>
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true, so a new pager swipes like a plain ViewPager until setScrollble(false) is
     * called.
     */
    private boolean scrollEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false here leaves the gesture to child views instead of the pager.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setScrollble(boolean isScrollble) {
        scrollEnabled = isScrollble;
    }
}
