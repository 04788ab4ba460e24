/*
 * Decides, during a touch on the rolling banner, whether the enclosing parent and an optional
 * XRefreshView may take over the gesture. A press blocks them. Each move then compares horizontal
 * with vertical travel since the previous move, keeping them blocked for sideways drags and
 * releasing them for mostly vertical ones. All three callbacks return false.
 */
package com.braribex.touch;

import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.library.view.newrollviewpager.RollViewPagerEventListener;

/**
 * 监听viewPage事件
 */

public class BannerTouchListener implements RollViewPagerEventListener {

    private int lastX;
    private int lastY;
    private XRefreshView refreshView;

    public BannerTouchListener(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public boolean onDispatchEvent(View view, MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(true);
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas restart at 0 on every move, so only the step since the last stored
                // point counts; for example, dx 12 and dy 5 keep interception blocked, while dx 3
                // and dy 10 let the parent scroll.
                int mDx = 0;
                int mDy = 0;
                mDx += Math.abs(x - lastX);
                mDy += Math.abs(y - lastY);

                if (mDx >= mDy) {
                    if (refreshView != null) {
                        refreshView.disallowInterceptTouchEvent(true);
                    }
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (refreshView != null) {
                        refreshView.disallowInterceptTouchEvent(false);
                    }
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }

                lastX = x;
                lastY = y;

                break;
        }
        return false;
    }

    @Override
    public boolean onInterceptEvent(View view, MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
