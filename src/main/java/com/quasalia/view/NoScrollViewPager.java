/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is false, both intercept and
 * touch handling return false, so drags pass on and never turn pages. setScrollble toggles this at
 * any time.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可以滑动页卡
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Swiping is on until setScrollble(false) is called.
     */
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Returning false leaves the event for child views instead of the pager.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false declines the gesture, so the pager's own drag handling never runs.
            return false;
        }
    }

    public void setScrollble(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
