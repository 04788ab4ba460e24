package com.quasalia.fragment;

import com.talvotix.view.LoadingView;

/** The home goods page's retry button: it reloads the page (HomeFragment.onLoadingSubmitBtnClick). */
final class LoadingBtnClickListener implements LoadingView.OnLoadingBtnClickListener {
    private final HomeFragment fragment;

    LoadingBtnClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        fragment.onLoadingSubmitBtnClick();
    }
}
