/*
 * Resolves drag conflicts between this list and an enclosing XRefreshView. Touch-down makes the
 * refresh view stop intercepting. A mostly vertical downward move lets it intercept again, but
 * only while isViewAtTop finds the first child flush at the top. The top threshold depends on two
 * flags: whether the list has an ad and whether it has a header. Those flags should be set through
 * setIsHasAd and setIsHasHeader before the user drags.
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
 * 省钱助手刷新时的自定义的RecyclerView
 */
public class NativeSaveMoneyAssistantRecyclerView extends RecyclerView {
    private XRefreshView xRefreshView;
    private int lastX;
    private int lastY;
    private boolean hasHeader;
    private boolean hasAd;
    /**
     * getTopVisibleItemPosition recomputes this from the flags every time it is called, so the
     * initial 1 is never returned.
     */
    private int topVisibleItemPosition = 1;

    public NativeSaveMoneyAssistantRecyclerView(Context context) {
        super(context);
    }

    public NativeSaveMoneyAssistantRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeSaveMoneyAssistantRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 判断RecyclerView头部的View是否完全显示
     */
    private boolean isViewAtTop(RecyclerView recyclerView) {
        if(recyclerView != null) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if(manager instanceof LinearLayoutManager) {
                // This is the first visible position, which may be only partly on screen. The
                // getTop check below requires that child to sit exactly at the top.
                int firstCompletelyVisibleItemPosition
                        = ((LinearLayoutManager)manager).findFirstVisibleItemPosition();
                View firstView = recyclerView.getChildAt(0);
                // The threshold comes from the flags. With an ad it is 0, so only position 0 at
                // top 0 qualifies. With no ad and no header, positions up to 2 qualify.
                if(firstView == null ||
                        (firstCompletelyVisibleItemPosition <= getTopVisibleItemPosition()
                                && firstView.getTop() ==
                        0)) {
                    return true;
                }
            }
        }
        return false;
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
                int deltaY = y - lastY;
                // The top check runs for any mostly vertical move, but the refresh view gets the
                // gesture back only when the move is downward.
                if (Math.abs(deltaY) > Math.abs(deltaX) && isViewAtTop(this)) {
                    if (deltaY > 0) {
                        if (null != xRefreshView) {
                            xRefreshView.disallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // These are stored for every action, so each move delta is measured from the previous
        // event.
        lastX = x;
        lastY = y;
        return super.dispatchTouchEvent(ev);
    }

    public int getTopVisibleItemPosition() {
        // With an ad the result is 0, whatever the header flag. With no ad and a header it is 1.
        // With no ad and no header it is 2.
        if (!hasAd) {
            if (hasHeader) {
                topVisibleItemPosition = 1;
            } else {
                topVisibleItemPosition = 2;
            }
        } else {
            topVisibleItemPosition = 0;
        }
        return topVisibleItemPosition;
    }

    public void setIsHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    public void setIsHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public void setXRefreshView(XRefreshView xRefreshView) {
        this.xRefreshView = xRefreshView;
    }
}
