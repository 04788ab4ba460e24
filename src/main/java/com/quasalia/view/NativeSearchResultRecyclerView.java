/*
 * Lets a search-result list scroll inside an XRefreshView. Touch-down stops the refresh view from
 * intercepting. A mostly vertical downward move hands interception back only when three things
 * hold: the list is at its start, an AppBarLayoutObserved is set, and that observer reports status
 * 1. The observer and the refresh view are both injected through setters, and without the observer
 * the refresh view never regains the gesture.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;

/**
 * 搜索结果刷新时的自定义的RecyclerView
 */
public class NativeSearchResultRecyclerView extends RecyclerView {
    private XRefreshView xRefreshView;
    private int lastX;
    private int lastY;
    private AppBarLayoutObserved appBarLayoutObserved;

    public NativeSearchResultRecyclerView(Context context) {
        super(context);
    }

    public NativeSearchResultRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeSearchResultRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 解决下拉刷新与RecyclerView的滑动冲突
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != xRefreshView) {
                    xRefreshView.disallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                // For example, x moving 4 while y moves 10 is treated as a vertical pull downward.
                // A y change of -10 is upward and is ignored.
                int deltaY = y - lastY;
                if (Math.abs(deltaY) > Math.abs(deltaX) && deltaY > 0) {
                    // The null check comes before the status call, so a missing observer just
                    // leaves the list holding the gesture.
                    if (isTop() && null != appBarLayoutObserved &&
                            appBarLayoutObserved.getAppBarLayoutStatus() == 1) {
                        if (null != xRefreshView) {
                            xRefreshView.disallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // These are stored for every action, so the first move is measured from the touch-down
        // point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以刷新
     */
    public boolean isTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position =
                    ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstChildView = getChildAt(0);
            // The list is at top when it has no children, or when the first visible position is 0
            // or 1 and the first child's top is exactly 0.
            if (firstChildView == null ||
                    (position <=1 && firstChildView.getTop() ==
                            0)) {
                return true;
            }
        }
        return false;
    }

    public void setAppBarLayoutObserved(AppBarLayoutObserved appBarLayoutObserved) {
        this.appBarLayoutObserved = appBarLayoutObserved;
    }

    public void setXRefreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
    }
}
