package com.qiyukf.nim.uikit.common.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its refresh listener for more rows when it is scrolled to its start (older rows) or,
 * in END or BOTH mode, to its end; a side that answered fewer rows than asked for has no more.
 */
public class AutoRefreshListView extends ListView {
    public enum Mode {
        START, END, BOTH
    }

    public interface OnRefreshListener {
        /** count: how many times the start has been pulled since the listener was set. */
        void onRefreshFromStart(int count);

        void onRefreshFromEnd();
    }

    private OnRefreshListener refreshListener;
    private Mode mode = Mode.START;
    private Mode refreshing;
    private boolean moreAtStart = true;
    private boolean moreAtEnd = true;
    private int startCount;

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) onScrollStart();
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (refreshing != null || refreshListener == null || total == 0) return;
                if (first == 0 && moreAtStart && mode != Mode.END) {
                    onRefreshStart(Mode.START);
                    refreshListener.onRefreshFromStart(++startCount);
                } else if (first + visible >= total && moreAtEnd && mode != Mode.START) {
                    onRefreshStart(Mode.END);
                    refreshListener.onRefreshFromEnd();
                }
            }
        });
    }

    /** Called when the user starts to drag the list. */
    protected void onScrollStart() {
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        moreAtStart = moreAtEnd = true;
        startCount = 0;
    }

    public OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    /** A load from the given side has begun; no other starts until it completes. */
    public void onRefreshStart(Mode from) {
        refreshing = from;
    }

    /** The load answered count rows of the requestCount asked for; fewer means that side has no more. */
    public void onRefreshComplete(int count, int requestCount, boolean needUpdate) {
        if (refreshing == Mode.START) {
            moreAtStart = count >= requestCount;
            // Rows put before the visible ones keep the user's place.
            if (startCount > 0 && count > 0) setSelection(count);
        } else if (refreshing == Mode.END) {
            moreAtEnd = count >= requestCount;
        }
        refreshing = null;
    }
}
