/*
 * A RecyclerView that shares touch handling with an enclosing XRefreshView. On each touch-down it
 * asks the refresh view not to intercept, so the list gets the scroll. During a mostly downward
 * move while the grid is at its top, it lets the refresh view intercept again so a pull-to-refresh
 * can start. The last touch coordinates are kept between events to work out those movement deltas.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;

/**
 * 省钱购物车recyclerview
 */
public class SaveMoneyCartRecyclerView extends RecyclerView {

    public SaveMoneyCartRecyclerView(Context context) {
        super(context);
    }

    public SaveMoneyCartRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SaveMoneyCartRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int lastX;
    private int lastY;
    private XRefreshView refreshView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (refreshView != null) {
                    refreshView.disallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Example: moving from y 100 to y 130 with x unchanged gives deltaY 30, which is
                // greater than |deltaX| 0 and positive, so it counts as a downward drag.
                if (Math.abs(deltaY) > Math.abs(deltaX) && deltaY > 0) {
                    if (isTop() && refreshView != null) {
                        refreshView.disallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        // These are updated for every action, including down, so the first move is measured from
        // the touch point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(event);
    }

    /**
     * Only a GridLayoutManager list can report being at the top; with any other layout manager
     * this returns false. An empty list counts as the top. Otherwise the first visible position
     * must be 0 or 1 and the first child's top edge must be at 0.
     */
    public boolean isTop() {
        boolean isTop = false;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View childView = getChildAt(0);
            if (childView == null) {
                isTop = true;
            } else if (firstPosition > 1 || childView.getTop() != 0) {
                isTop = false;
            } else {
                isTop = true;
            }
        }
        return isTop;
    }

    public void setXRefreshView(XRefreshView refreshView) {
        this.refreshView = refreshView;
    }
}
