package com.quasalia.ui;

import com.quasalia.view.pulllistview.PullListView;

/** The brand list's pull: a refresh reloads the first page, a load-more asks for the next. */
class RefreshListener implements PullListView.OnListViewRefreshListener {
    private final BrandActivity activity;

    RefreshListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBrandData();
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(activity.pageNo + 1);
    }
}
