/*
 * ViewPager that reports every touch event to an optional RollViewPagerEventListener at three
 * stages: dispatch, interception and handling. The listener runs before the standard ViewPager
 * logic at each stage. Its boolean results are ignored, so it can watch events but cannot consume
 * or block them.
 */
package com.library.view.newrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RollViewPager extends ViewPager {
    private static final String TAG = "CustomViewPager";

    private RollViewPagerEventListener eventListener;

    public RollViewPager(Context context) {
        super(context);
    }

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (eventListener != null) {
            eventListener.onDispatchEvent(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (eventListener != null) {
            eventListener.onInterceptEvent(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (eventListener != null) {
            eventListener.onTouch(this, ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only one listener is held, and passing null stops the callbacks.
     */
    public void setRollViewPagerEventListener(RollViewPagerEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
