package com.quasalia.ui;

import com.quasalia.view.LoadingView;

/** The brand page's retry after a failed load: loading again, the goods and the brand's info. */
class LoadingRetryListener implements LoadingView.OnRefreshClickListener {
    private final BrandActivity activity;

    LoadingRetryListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshClick() {
        activity.loadingView.showLoading();
        activity.loadBrandData();
        activity.loadBrandInfo(activity.projectInfo == null ? Integer.valueOf(activity.brandId) : Integer.valueOf(activity.projectInfo.getBrandID()));
    }
}
