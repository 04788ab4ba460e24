package com.quavolix.android.react.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh container of React pages (AMYPullRefresher): pulling its content down shows
 * the spinner and tells the listener, until the page stops the refresh.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
