/*
 * Sets the state of a pull-to-refresh view, a loading view and a footer view in one call. A null
 * argument leaves that view untouched.
 */
package com.oblatia.framework.ui.widgets;

import android.view.View;

import com.oblatia.framework.ui.views.FootView;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

/**
 * 切换刷新状态的工具类
 */
public class RefreshStatusHelper {

    private LoadingView loadingView;
    private FootView footView;
    private PullToRefreshBase pullToRefreshView;

    /**
     * These codes apply to the pull-to-refresh view. Loading and footer statuses are passed
     * straight to their views' setStatus.
     */
    public final static int STATUS_HIDE = 0;
    public final static int STATUS_REFRESHING = 1;
    public final static int STATUS_COMPLETE = 2;

    public RefreshStatusHelper(PullToRefreshBase pullToRefreshView, LoadingView loadingView, FootView footView) {
        this.loadingView = loadingView;
        this.footView = footView;
        this.pullToRefreshView = pullToRefreshView;
    }

    /**
     * 更新状态
     */
    public void updateStatus(Integer pullToRefreshViewStatus, Integer loadingStatus, Integer footStatus) {
        if (pullToRefreshViewStatus != null) {
            // The Integer is unboxed here, which is why the null check comes first. Any unknown
            // code falls into default and is treated as complete: a value of 5 shows the view and
            // calls onRefreshComplete.
            switch (pullToRefreshViewStatus) {
                case STATUS_REFRESHING:
                    pullToRefreshView.setVisibility(View.VISIBLE);
                    // The view is made visible before refreshing starts, so a hidden view
                    // reappears with its refresh indicator.
                    pullToRefreshView.setRefreshing();
                    break;
                case STATUS_COMPLETE:
                default:
                    pullToRefreshView.setVisibility(View.VISIBLE);
                    pullToRefreshView.onRefreshComplete();
                    break;
                case STATUS_HIDE:
                    // Hiding only sets GONE. No refresh is started or completed.
                    pullToRefreshView.setVisibility(View.GONE);
                    break;
            }
        }

        if (loadingStatus != null) {
            loadingView.setStatus(loadingStatus);
        }

        if (footStatus != null) {
            footView.setStatus(footStatus);
        }
    }
}
