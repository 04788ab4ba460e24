package com.library.view.newrollviewpager;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives RollViewPager touch events at dispatch, intercept and touch stages; returned booleans
 * go unused.
 */
public interface RollViewPagerEventListener {
    boolean onInterceptEvent(View v, MotionEvent event);

    boolean onDispatchEvent(View v, MotionEvent event);

    boolean onTouch(View v, MotionEvent event);
}
