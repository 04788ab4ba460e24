/*
 * Lets an enclosing XRefreshView take over touches only when the list is at its top and the finger
 * moves downward. dispatchTouchEvent blocks interception on each press. On a mostly vertical
 * downward move at the top, it releases that block. isAtTop decides the top position for staggered
 * grids and takes a visible header into account; setXRefreshView must be called for any of this to
 * apply.
 */
package com.quasalia.ui.assistant;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;

/**
 * 用于监听是否滑出首位。
 */
public class StoreRecyclerView extends RecyclerView {

    /**
     * Position of the previous touch event, used to compute movement deltas.
     */
    private int lastX, lastY;

    /**
     * Reused buffer for the first visible positions, one entry per span; it holds two entries.
     */
    private int[] firstVisiblePositions = new int[]{-1, -1};

    private XRefreshView xRefreshView;

    public StoreRecyclerView(Context context) {
        super(context);
    }

    public StoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isAtTop(RecyclerView recyclerView) {
        boolean isAtTop = false;
        if (null != recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Layout managers other than StaggeredGridLayoutManager always count as not at top.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int staggeredFirstPosition = -1;
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(firstVisiblePositions);
                if (null != firstVisiblePositions && firstVisiblePositions.length > 0) {
                    staggeredFirstPosition = firstVisiblePositions[0];
                }
                View childView = recyclerView.getChildAt(0);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                boolean hasHeader = false;
                if (adapter != null && adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                    View header = ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderView();
                    if (header != null && header.getHeight() > 0) {
                        hasHeader = true;
                    }
                }
                // With a header of non-zero height, the top requires first position 0; without
                // one, position 1 is also accepted. Example: no header, first position 1 and first
                // child top 0 give true. An empty list, with no child, is always at top.
                if (hasHeader) {
                    if (childView == null || (staggeredFirstPosition <= 0 && childView.getTop() == 0)) {
                        isAtTop = true;
                    }
                } else {
                    if (childView == null || (staggeredFirstPosition <= 1 && childView.getTop() == 0)) {
                        isAtTop = true;
                    }
                }
            }
        }
        return isAtTop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (xRefreshView != null) {
                    // Each press starts with the refresh view kept from intercepting, so the list
                    // scrolls by default.
                    xRefreshView.disallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Example: a move from (50,100) to (55,130) gives deltaX 5 and deltaY 30. That is
                // a downward vertical move, so at the top the refresh view may intercept.
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (isAtTop(this)) {
                        if (deltaY > 0) {
                            if (null != xRefreshView) {
                                xRefreshView.disallowInterceptTouchEvent(false);
                            }
                        }
                    }
                }
                break;
        }
        // Updated on every event, so the next move is measured from this one.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    public void setXRefreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
    }
}
