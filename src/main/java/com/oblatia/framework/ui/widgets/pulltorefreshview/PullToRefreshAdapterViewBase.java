package com.oblatia.framework.ui.widgets.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Pull-to-refresh around a list-like view that the subclass creates: ready for a pull down at its
 * top, for a pull up at its end; scrolling can be blocked while it refreshes.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase<View> {
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;

    protected int mode = MODE_PULL_DOWN_TO_REFRESH;
    private boolean disableScrollingWhileRefreshing = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    /** A footer for the list, or null for none. */
    public View createFooterView(Context context) {
        return null;
    }

    public boolean isReadyForPullDown() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    public boolean isReadyForPullUp() {
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    protected boolean isReadyForPull() {
        return isReadyForPullDown();
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if (getRefreshableView() instanceof AbsListView) {
            ((AbsListView) getRefreshableView()).setOnScrollListener(listener);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (disableScrollingWhileRefreshing && isRefreshing()) || super.onInterceptTouchEvent(ev);
    }
}
