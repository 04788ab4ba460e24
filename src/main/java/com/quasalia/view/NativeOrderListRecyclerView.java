/*
 * Lets an order list scroll inside an XRefreshView without the two fighting over drags. On
 * touch-down it tells the refresh view not to intercept, so the list gets the gesture. During a
 * move that is mostly vertical and downward, while isTop reports the list at its start, it lets
 * the refresh view intercept again so pull-to-refresh can take over. Nothing changes until
 * setXRefreshView has been called.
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

/**
 * 订单列表刷新时的自定义的RecyclerView
 */
public class NativeOrderListRecyclerView extends RecyclerView {
    private XRefreshView xRefreshView;
    private int lastX;
    private int lastY;

    public NativeOrderListRecyclerView(Context context) {
        super(context);
    }

    public NativeOrderListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeOrderListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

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
                // Deltas are measured from the previous event, not from the down point. For
                // example, lastY 300 and y 312 give deltaY 12, which counts as a downward pull
                // when |deltaX| is below 12.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                if (Math.abs(deltaY) > Math.abs(deltaX) && deltaY > 0) {
                    if (isTop()) {
                        if (null != xRefreshView) {
                            xRefreshView.disallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // These are stored for every action, including down, so the first move is measured from
        // the touch-down point.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否可以刷新。
     */
    public boolean isTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            View firstChildView = getChildAt(0);
            // The list counts as at top when no child is laid out, or when the first visible
            // position is 0 or 1 and the first child's top is 0. For example, position 1 with top
            // -5 is not at top.
            if (firstChildView == null || (position <=1  && firstChildView.getTop() == 0)) {
                return true;
            }
        }
        // With any other layout manager the list is never at top, so the refresh view cannot take
        // the drag back.
        return false;
    }

    public void setXRefreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
    }
}
