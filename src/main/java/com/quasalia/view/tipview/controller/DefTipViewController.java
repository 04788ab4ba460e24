package com.quasalia.view.tipview.controller;

import android.view.View;

import com.quasalia.view.deftipview.view.IDefaultTipView;

/**
 * Drives a list page's default tips through its IDefaultTipView: the page tips (0 loaded, 1
 * failed, 2 offline, 3 no data, 4 loading), the list tips (-2 reset the footer, 0 refreshed, 1
 * more loaded, 2 more loaded with more to come, 3 more failed, 4 all loaded, 5 no data), and the
 * page's load-more state.
 */
public class DefTipViewController {

    private final IDefaultTipView tipView;
    private boolean loading;
    private boolean loadFailed;

    public DefTipViewController(IDefaultTipView tipView) {
        this.tipView = tipView;
    }

    public void showPageTip(int mode) {
        try {
            View loadingView = tipView == null ? null : tipView.getLoadingView();
            // Once the loading view is gone, page tips are ignored until it shows again.
            if (loadingView == null || loadingView.getVisibility() == View.GONE) {
                return;
            }
            switch (mode) {
                case 0: tipView.setLoadingViewGone(); break;
                case 1: tipView.showLoadFailed(); break;
                case 2: tipView.showNoNetwork(); break;
                case 3: tipView.showNoData(); break;
                case 4: tipView.showLoading(); break;
                default: break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showListTip(int type) {
        if (tipView == null) {
            return;
        }
        try {
            switch (type) {
                case -2:
                    tipView.resetFooterView();
                    break;
                case 0:
                    tipView.setIsAllLoad(false);
                    tipView.setIsLoadingMore(false);
                    tipView.stopRefresh();
                    break;
                case 1:
                    tipView.stopRefresh();
                    tipView.onLoadMoreComplete();
                    break;
                case 2:
                    tipView.setIsAllLoad(false);
                    tipView.stopRefresh();
                    tipView.onLoadMoreComplete();
                    break;
                case 3:
                    tipView.setIsAllLoad(false);
                    tipView.setIsLoadingMore(false);
                    tipView.stopRefresh();
                    tipView.loadMoreFail();
                    break;
                case 4:
                    tipView.setIsAllLoad(true);
                    tipView.setIsLoadingMore(true);
                    tipView.stopRefresh();
                    tipView.onLoadMoreComplete();
                    break;
                case 5:
                    tipView.setIsAllLoad(true);
                    tipView.setIsLoadingMore(true);
                    tipView.stopRefresh();
                    tipView.onAllLoadEmptyImage();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (tipView != null) {
            tipView.setIsLoadingMore(loadingMore);
        }
    }

    public boolean isLoadingMore() {
        return tipView != null && tipView.isLoadingMore();
    }

    /** No more pages to load. */
    public void setNoMoreData(boolean noMore) {
        if (tipView != null) {
            tipView.setIsAllLoad(noMore);
        }
    }

    public boolean isNoMoreData() {
        return tipView != null && tipView.isAllLoad();
    }

    public void setNoMore(boolean noMore) {
        setNoMoreData(noMore);
    }

    public boolean isNoMore() {
        return isNoMoreData();
    }

    /** Shows the footer loading and asks the listener for the next page. */
    public void startLoadMore() {
        if (tipView != null) {
            loadFailed = false;
            tipView.startLoadMore();
        }
    }

    public void loadMore() {
        startLoadMore();
    }

    /** A request of the page is under way. */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    /** All pages are loaded. */
    public boolean isLoadFinished() {
        return isNoMoreData();
    }
}
