package com.syrora.view.loading;

import com.talvotix.view.LoadingView;

/**
 * Drives a screen's LoadingView: loading, content (the view goes away), empty, error and no-network
 * states, and remembers which one is shown. The retry button goes to the submit listener.
 */
public class LoadingViewController {
    private static final int CONTENT = 0, LOADING = 1, EMPTY = 2, ERROR = 3, NO_NETWORK = 4;
    private final LoadingView mView;
    private int mState = CONTENT;
    private int mTopOffset;

    public LoadingViewController(LoadingView view) {
        mView = view;
    }

    /** The title bar height, which the loading indicator keeps clear of. */
    public LoadingViewController setTitleBarHeight(int height) {
        mTopOffset = height;
        return this;
    }

    public LoadingViewController setTopHeight(int height) { return setTitleBarHeight(height); }

    public LoadingViewController setHeight(int height) {
        if (mView != null && mView.getLayoutParams() != null) mView.getLayoutParams().height = height;
        return this;
    }

    public LoadingViewController setMinHeight(int height) {
        if (mView != null) mView.setMinimumHeight(height);
        return this;
    }

    public LoadingViewController setOnSubmitBtnClickListener(LoadingView.OnSubmitBtnClickListener listener) {
        if (mView != null) mView.setOnLoadingBtnClickListener(listener);
        return this;
    }

    public LoadingViewController setSubmitListener(LoadingView.OnSubmitBtnClickListener listener) { return setOnSubmitBtnClickListener(listener); }

    public LoadingViewController setListener(LoadingView.OnSubmitBtnClickListener listener) { return setOnSubmitBtnClickListener(listener); }

    public LoadingViewController init() {
        if (mView != null) mView.setVisible();
        return this;
    }

    public void showLoading() {
        mState = LOADING;
        if (mView == null) return;
        mView.setVisible();
        if (mTopOffset > 0) mView.showLoadingOffset(mTopOffset);
        else mView.showLoading();
    }

    public void hideLoading() {
        mState = CONTENT;
        if (mView != null) mView.setGone();
    }

    public void showContent() { hideLoading(); }

    public void showEmpty() {
        mState = EMPTY;
        if (mView == null) return;
        mView.setVisible();
        mView.showNoData();
    }

    public void showEmptyView() { showEmpty(); }

    public void showNoData(String noDataText) {
        mState = EMPTY;
        if (mView == null) return;
        mView.setVisible();
        mView.showNoData(noDataText);
    }

    public void showError() {
        mState = ERROR;
        if (mView == null) return;
        mView.setVisible();
        mView.showLoadFailed();
    }

    public void showErrorView() { showError(); }

    public void showTimeout() {
        mState = ERROR;
        if (mView == null) return;
        mView.setVisible();
        mView.showLoadFailed("加载超时，请重试");
    }

    public void showNoNetwork(int backgroundColor) {
        mState = NO_NETWORK;
        if (mView == null) return;
        mView.setVisible();
        mView.showNoNetwork(backgroundColor);
    }

    public void showNetworkError() {
        mState = NO_NETWORK;
        if (mView == null) return;
        mView.setVisible();
        mView.showNoNetwork();
    }

    public void showNetError() { showNetworkError(); }

    public void showNetworkErrorDelayed(int delayMs) {
        if (mView != null) mView.postDelayed(this::showNetworkError, delayMs);
    }

    public boolean isLoadingShowing() { return mState == LOADING; }

    public boolean isEmptyShowing() { return mState == EMPTY; }

    public boolean isErrorShowing() { return mState == ERROR || mState == NO_NETWORK; }
}
