package com.qiyukf.unicorn.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Holds a PullableListView: a pull down at its top asks the listener to refresh, reaching its end asks it
 * to load more. loadMoreFinish ends a load: 0 done, 1 failed (a later pull asks again), 2 nothing more.
 */
public class PullToRefreshLayout extends FrameLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NO_MORE = 2;

    private OnRefreshListener listener;
    private PullableListView list;
    private boolean loading;
    private boolean noMore;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        noMore = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableListView) list = (PullableListView) child;
        }
        if (list == null) return;
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (listener != null && !loading && !noMore && list.canPullUp()) {
                    loading = true;
                    listener.onLoadMore(PullToRefreshLayout.this);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && list != null && listener != null
                && event.getY() - downY > getHeight() / 4f && list.canPullDown()) {
            noMore = false;
            listener.onRefresh(this);
        }
        return super.dispatchTouchEvent(event);
    }

    public void loadMoreFinish(int result) {
        loading = false;
        noMore = result == NO_MORE;
    }
}
