/*
 * Maps a load result code and a page number onto either a full-screen LoadingView or a list
 * footer. The public showLoadingView overloads fill in defaults (a null footer, page NO_PAGE) and
 * pass everything to the four-argument form. That form picks one private handler per result code.
 * Each handler then routes by page: NO_PAGE touches only the loading view, FIRST_PAGE uses the
 * loading view while it is visible and otherwise the footer, and any other page uses only the
 * footer. Colors and the empty-state text come from the Builder that created the instance and are
 * applied just before each status is shown.
 */
package com.talvotix.view.refresh;

import android.view.View;

import com.talvotix.R;
import com.talvotix.utils.AppUtils;
import com.talvotix.view.LoadingView;
import com.talvotix.view.refresh.foot.BaseRecyclerFooterView;
import com.library.util.EmptyCheckUtil;

/**
 * 通用的加载状态视图控制类
 */
public class GlobalLoadingViewController {

    /**
     * The handlers never touch the footer for this page value, even when a footer is passed.
     */
    private static final int NO_PAGE = -1; //代表不是列表加载状态
    /**
     * This is the only page value where the loading view and the footer compete, and the loading
     * view's current visibility decides which one is used.
     */
    private static final int FIRST_PAGE = 1; //代表列表首次加载状态

    /**
     * The controller keeps a reference to the Builder rather than a copy, so later setter calls on
     * the same Builder change what this instance shows.
     */
    private final Builder mBuilder;

    /**
     * Each call builds a new controller with the Builder defaults; no instance is cached.
     */
    public static GlobalLoadingViewController getDefault() {
        return new Builder().build();
    }

    private GlobalLoadingViewController(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * 没有设置页码
     *
     * @param loadingView 不可以为空
     * @param state       加载状态
     */
    public void showLoadingView(LoadingView loadingView, int state) {
        // With a null footer and NO_PAGE, only the loading view can ever change.
        showLoadingView(loadingView, null, state);
    }

    /**
     * 设置页码page=-1 代表不是列表，page=1代表列表首次加载的界面
     *
     * @param loadingView        不可以为空
     * @param barFooterView      可以为空
     * @param state              加载状态
     */
    public void showLoadingView(LoadingView loadingView, BaseRecyclerFooterView barFooterView, int state) {
        showLoadingView(loadingView, barFooterView, NO_PAGE, state);
    }

    /**
     * 设置页码page=-1 代表不是列表，page=1代表列表首次加载的界面
     *
     * @param loadingView        不可以为空
     * @param barFooterView      可以为空
     * @param page               页码
     * @param state              加载状态
     */
    public void showLoadingView(LoadingView loadingView, BaseRecyclerFooterView barFooterView, int page,
                                int state) {
        // Any state value other than 1 to 4 matches no case, and nothing changes. Example: state 3
        // with page 5 reaches the default branch of showLoadFailed and sets the footer to
        // STATE_FAILED.
        switch (state) {
            case 4: //无网络状态
                showNotNetWork(loadingView, barFooterView, page);
                break;
            case 3: //加载失败
                showLoadFailed(loadingView, barFooterView, page);
                break;
            case 1: //数据为空
                showSuccessNoData(loadingView, barFooterView, page);
                break;
            case 2: //数据不为空
                showSuccessHaveData(loadingView, barFooterView, page); //仅仅隐藏状态视图
                break;
        }
    }

    /**
     * 加载失败
     */
    private void showLoadFailed(LoadingView loadingView, BaseRecyclerFooterView footerView, int page) {
        switch (page) {
            case NO_PAGE: //代表简单的界面
                // A loading view that is null or already hidden is left alone, so on a plain
                // screen a failure after an earlier success shows nothing.
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    // The Builder colors are pushed on every call, immediately before the status
                    // method runs.
                    loadingView.setLoadingBackgroundColor(mBuilder.loadingBackgroundColor);
                    loadingView.setLoadingViewRootBg(mBuilder.loadingViewRootBg);
                    loadingView.setDescFontColor(mBuilder.descTextFontColor);
                    loadingView.showLoadFailed();
                }
                break;
            case FIRST_PAGE: //列表首次加载
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setLoadingBackgroundColor(mBuilder.loadingBackgroundColor);
                    loadingView.setLoadingViewRootBg(mBuilder.loadingViewRootBg);
                    loadingView.setDescFontColor(mBuilder.descTextFontColor);
                    loadingView.showLoadFailed();
                } else {
                    if (footerView != null) {
                        footerView.setState(BaseRecyclerFooterView.STATE_FAILED);
                    }
                }
                break;
            // This branch covers every page other than -1 and 1, including 0, and it ignores the
            // loading view even if it is visible.
            default: //底部栏
                if (footerView != null) {
                    footerView.setState(BaseRecyclerFooterView.STATE_FAILED);
                }
                break;
        }
    }

    /**
     * 没有网络
     */
    private void showNotNetWork(LoadingView loadingView, BaseRecyclerFooterView footerView, int page) {
        // Routing is the same as in showLoadFailed; only the loading view's status differs. The
        // footer has no separate no-network state and also gets STATE_FAILED, which shows its
        // retry prompt.
        switch (page) {
            case NO_PAGE: //代表简单的界面
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setLoadingBackgroundColor(mBuilder.loadingBackgroundColor);
                    loadingView.setLoadingViewRootBg(mBuilder.loadingViewRootBg);
                    loadingView.setDescFontColor(mBuilder.descTextFontColor);
                    loadingView.showNoNetwork();
                }
                break;
            case FIRST_PAGE: //列表首次加载
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setLoadingBackgroundColor(mBuilder.loadingBackgroundColor);
                    loadingView.setLoadingViewRootBg(mBuilder.loadingViewRootBg);
                    loadingView.setDescFontColor(mBuilder.descTextFontColor);
                    loadingView.showNoNetwork();
                } else {
                    if (footerView != null) {
                        footerView.setState(BaseRecyclerFooterView.STATE_FAILED);
                    }
                }
                break;
            default: //底部栏
                if (footerView != null) {
                    footerView.setState(BaseRecyclerFooterView.STATE_FAILED);
                }
                break;
        }
    }

    /**
     * 页面数据为空
     */
    private void showSuccessNoData(LoadingView loadingView, BaseRecyclerFooterView footerView, int page) {
        switch (page) {
            case NO_PAGE: //代表简单的界面
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setLoadingBackgroundColor(mBuilder.loadingBackgroundColor);
                    loadingView.setLoadingViewRootBg(mBuilder.loadingViewRootBg);
                    loadingView.setDescFontColor(mBuilder.descTextFontColor);
                    // When noDataTips fails EmptyCheckUtil.isNotEmpty, the view's own no-data
                    // message is used instead, or showNoInform in the Quasalia app.
                    if (EmptyCheckUtil.isNotEmpty(mBuilder.noDataTips)) {
                        loadingView.showNoData(mBuilder.noDataTips);
                    } else {
                        if (AppUtils.isQuasaliaApp()) {
                            loadingView.showNoInform();
                        } else {
                            loadingView.showNoData();
                        }
                    }
                }
                break;
            case FIRST_PAGE: //列表首次加载为空
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setLoadingBackgroundColor(mBuilder.loadingBackgroundColor);
                    loadingView.setLoadingViewRootBg(mBuilder.loadingViewRootBg);
                    loadingView.setDescFontColor(mBuilder.descTextFontColor);
                    if (EmptyCheckUtil.isNotEmpty(mBuilder.noDataTips)) {
                        loadingView.showNoData(mBuilder.noDataTips);
                    } else {
                        if (AppUtils.isQuasaliaApp()) {
                            loadingView.showNoInform();
                        } else {
                            loadingView.showNoData();
                        }
                    }
                } else {
                    // An empty first page with a hidden loading view sets the footer to
                    // STATE_NORMAL, and BaseRecyclerFooterView renders that with its all-loaded
                    // text.
                    if (footerView != null) {
                        footerView.setState(BaseRecyclerFooterView.STATE_NORMAL);
                    }
                }
                break;
            // For later pages an empty result also maps to STATE_NORMAL. Example: page 3 with
            // state 1 gives footer.setState(0), which calls allLoad and shows the no-more text.
            default: //底部栏
                if (footerView != null) {
                    footerView.setState(BaseRecyclerFooterView.STATE_NORMAL);
                }
                break;
        }
    }

    /**
     * 页面有数据
     */
    private void showSuccessHaveData(LoadingView loadingView, BaseRecyclerFooterView footerView,
                                     int page) {
        // Success with data never shows a status. It only hides the loading view or puts the
        // footer back into its loading display.
        switch (page) {
            case NO_PAGE: // 代表不是列表，隐藏状态加载框
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setGone();
                }
                break;
            case FIRST_PAGE: // 代表列表第一页
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setGone();
                } else {
                    // With the loading view hidden, a first page with data sets the footer to
                    // STATE_LOADING, so it shows its loading indicator again.
                    if (footerView != null) {
                        footerView.setState(BaseRecyclerFooterView.STATE_LOADING);
                    }
                }
                break;
            default: //底部栏
                if (footerView != null) {
                    footerView.setState(BaseRecyclerFooterView.STATE_LOADING);
                }
                break;
        }
    }

    /**
     * Collects the styling options. Every setter returns this same Builder for chaining, and any
     * field whose setter is not called keeps its initial value.
     */
    public static class Builder {
        protected String noDataTips = "暂无数据哦～";
        /**
         * The defaults here are R.color resource ids rather than packed color values.
         */
        protected int loadingBackgroundColor = R.color.talvotix_FAFAFA;
        protected int loadingViewRootBg = R.color.white;
        /**
         * Without an initializer this field holds Java's default 0 until setDescTextFontColor
         * runs. The handlers pass it to setDescFontColor either way.
         */
        protected int descTextFontColor;

        public Builder setDescTextFontColor(int descTextFontColor) {
            this.descTextFontColor = descTextFontColor;
            return this;
        }

        /**
         * 整个加载界面的背景色 ,默认是 R.color.talvotix_FAFAFA
         */
        public Builder setLoadingBackgroundColor(int loadingBackgroundColor) {
            this.loadingBackgroundColor = loadingBackgroundColor;
            return this;
        }

        /**
         * 加载界面的内容区域背景，默认是white色
         */
        public Builder setLoadingViewRootBg(int loadingViewRootBg) {
            this.loadingViewRootBg = loadingViewRootBg;
            return this;
        }

        /**
         * 空数据时的描述说明
         */
        public Builder setNoDataTips(String tips) {
            this.noDataTips = tips;
            return this;
        }

        /**
         * This can be called more than once; every controller it builds shares this Builder.
         */
        public GlobalLoadingViewController build() {
            return new GlobalLoadingViewController(this);
        }
    }
}
