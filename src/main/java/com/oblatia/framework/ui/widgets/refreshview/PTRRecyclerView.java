package com.oblatia.framework.ui.widgets.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A vertical list (a RecyclerView with its LinearLayoutManager) that refreshes when pulled down from its top: a pull
 * longer than 80dp, released, shows the {@link PTRRefreshView} and calls the listener; the page calls
 * setRefreshComplete on the refresh view when its data came.
 */
public class PTRRecyclerView extends RecyclerView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private PTRRefreshView refreshView;
    private OnRefreshListener onRefreshListener;
    private float downY = -1;
    private boolean pulled;

    public PTRRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public PTRRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setRefreshView(PTRRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) downY = e.getY();
                pulled = !canScrollVertically(-1) && e.getY() - downY > 80 * getResources().getDisplayMetrics().density;
                break;
            case MotionEvent.ACTION_UP:
                if (pulled && (refreshView == null || !refreshView.isRefreshing())) {
                    if (refreshView != null) refreshView.setRefreshing();
                    if (onRefreshListener != null) onRefreshListener.onRefresh();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                pulled = false;
                break;
        }
        return super.onTouchEvent(e);
    }
}
