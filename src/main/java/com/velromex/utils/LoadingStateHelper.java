/*
 * Maps numeric loading results onto a full-page LoadingView or a list footer: 1 is no data, 2
 * hidden, 3 failed and 4 no network. It picks the target by scene the same way
 * DefaultLoadingHelper does. Its builder starts with no defaults and holds colors as strings,
 * which Color.parseColor parses each time a state is shown. An unset color leaves the view's
 * current color in place. When no custom no-data text is set, the helper calls showNoInform
 * instead of showNoData.
 */
package com.velromex.utils;

import android.graphics.Color;
import android.view.View;

import com.talvotix.view.LoadingView;
import com.velromex.view.RecyclerFooterView;
import com.library.util.EmptyCheckUtil;

public class LoadingStateHelper {


    /**
     * The builder is kept by reference, so setters called on it after build() still affect later
     * calls.
     */
    private LoadingStateBuilder builder;

    private static final int STATE_VIEW = 0x00000001;
    private static final int STATE_UNSET = -1;

    public static LoadingStateHelper create() {
        return new LoadingStateBuilder().build();
    }

    /**
     * With a null footer, a LoadingView that is not VISIBLE receives nothing.
     */
    public void showWithoutFooter(LoadingView loadingView, int loadingState) {
        showWithFooter(loadingView, null, loadingState);
    }

    /**
     * @param loadingView
     * @param footer
     * @param loadingState 1 没有数据 2 数据隐藏 3 加载失败 4 网络不可用
     */
    public void showWithFooter(LoadingView loadingView, RecyclerFooterView footer, final int loadingState) {
        dispatchState(loadingView, footer, STATE_VIEW, loadingState);
    }

    /**
     * 根据具体条件统一的方式处理 loading 态
     *
     * @param loadingView
     * @param footer
     * @param loadingScene
     * @param loadingState
     */
    public void dispatchState(LoadingView loadingView, RecyclerFooterView footer, int loadingScene, final int loadingState) {
        // loadingState values outside 1 to 4 are ignored. Example: dispatchState(view, footer, -1,
        // 4) with the view gone reaches the STATE_UNSET case of applyNoNetworkState. Because the
        // view is not VISIBLE, nothing changes, and the footer is never touched in that scene.
        switch (loadingState) {
            case 1:
                applyNoDataState(loadingView, footer, loadingScene);
                break;

            case 2:
                applyHiddenState(loadingView, footer, loadingScene);
                break;

            case 3:
                applyFailedState(loadingView, footer, loadingScene);
                break;

            case 4:
                applyNoNetworkState(loadingView, footer, loadingScene);
                break;
        }
    }

    private void applyNoNetworkState(LoadingView loadingView, RecyclerFooterView footer, int state) {
        switch (state) {
            case STATE_UNSET:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    // Each color is applied only when it is set. Color.parseColor accepts forms
                    // such as "#FAFAFA" or "#80FAFAFA". It throws IllegalArgumentException on a
                    // string it cannot parse, and nothing here catches that.
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingBackground)) {
                        loadingView.setLoadingBackgroundColor(Color.parseColor(builder.loadingBackground));
                    }
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingRootBg)) {
                        loadingView.setLoadingViewRootBg(Color.parseColor(builder.loadingRootBg));
                    }
                    loadingView.showNoNetwork();
                }
                break;
            case STATE_VIEW:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingBackground)) {
                        loadingView.setLoadingBackgroundColor(Color.parseColor(builder.loadingBackground));
                    }
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingRootBg)) {
                        loadingView.setLoadingViewRootBg(Color.parseColor(builder.loadingRootBg));
                    }
                    loadingView.showNoNetwork();
                } else if (footer != null) {
                    // Both no-network and load-failed put the footer into state 3.
                    footer.setState(3);
                }
                break;
            default:
                if (footer != null) {
                    footer.setState(3);
                }
        }
    }

    private void applyFailedState(LoadingView loadingView, RecyclerFooterView footer, int state) {
        switch (state) {
            case STATE_UNSET:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingBackground)) {
                        loadingView.setLoadingBackgroundColor(Color.parseColor(builder.loadingBackground));
                    }
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingRootBg)) {
                        loadingView.setLoadingViewRootBg(Color.parseColor(builder.loadingRootBg));
                    }
                    loadingView.showLoadFailed();
                }
                break;
            case STATE_VIEW:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingBackground)) {
                        loadingView.setLoadingBackgroundColor(Color.parseColor(builder.loadingBackground));
                    }
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingRootBg)) {
                        loadingView.setLoadingViewRootBg(Color.parseColor(builder.loadingRootBg));
                    }
                    loadingView.showLoadFailed();
                } else if (footer != null) {
                    footer.setState(3);
                }
                break;
            default:
                if (footer != null) {
                    footer.setState(3);
                }
        }
    }

    private void applyNoDataState(LoadingView loadingView, RecyclerFooterView footer, int state) {
        switch (state) {
            case STATE_UNSET:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingBackground)) {
                        loadingView.setLoadingBackgroundColor(Color.parseColor(builder.loadingBackground));
                    }
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingRootBg)) {
                        loadingView.setLoadingViewRootBg(Color.parseColor(builder.loadingRootBg));
                    }
                    // A null or blank custom text falls back to showNoInform rather than a no-data
                    // page.
                    if (EmptyCheckUtil.hasText(builder.noDataText)) {
                        loadingView.showNoData(builder.noDataText);
                    } else {
                        loadingView.showNoInform();
                    }
                }
                break;
            case STATE_VIEW:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingBackground)) {
                        loadingView.setLoadingBackgroundColor(Color.parseColor(builder.loadingBackground));
                    }
                    if (EmptyCheckUtil.isNotEmpty(builder.loadingRootBg)) {
                        loadingView.setLoadingViewRootBg(Color.parseColor(builder.loadingRootBg));
                    }
                    if (EmptyCheckUtil.hasText(builder.noDataText)) {
                        loadingView.showNoData(builder.noDataText);
                    } else {
                        loadingView.showNoInform();
                    }
                } else if (footer != null) {
                    // No data moves the footer to state 0, not to the state 3 used by the failure
                    // paths.
                    footer.setState(0);
                }
                break;
            default:
                if (footer != null) {
                    footer.setState(0);
                }
        }
    }

    /**
     * 根据loadingScene值判断是直接改变footerview的状态还是隐藏loadingView，footerview
     * 用不用于加载loadingView对应的数据
     *
     * @param loadingView
     * @param footer
     * @param state
     */
    private void applyHiddenState(LoadingView loadingView, RecyclerFooterView footer, int state) {
        switch (state) {
            case STATE_UNSET:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setGone();
                }
                break;
            case STATE_VIEW:
                if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setGone();
                } else if (footer != null) {
                    // The hidden result puts the footer into state 1, and no styling is applied in
                    // this path.
                    footer.setState(1);
                }
                break;
            default:
                if (footer != null) {
                    footer.setState(1);
                }
        }
    }

    private LoadingStateHelper(LoadingStateBuilder builder) {
        this.builder = builder;
    }

    public static class LoadingStateBuilder {
        /**
         * Both colors are strings in a format Color.parseColor accepts. Null or empty means keep
         * the LoadingView's existing color.
         */
        protected String loadingBackground;
        protected String loadingRootBg;
        /**
         * This is null by default, so without setNoDataText the no-data case calls showNoInform.
         */
        protected String noDataText;

        public LoadingStateHelper build() {
            return new LoadingStateHelper(this);
        }

        public LoadingStateBuilder setLoadingBackground(String loadingBackground) {
            this.loadingBackground = loadingBackground;
            return this;
        }

        public LoadingStateBuilder setLoadingRootBg(String loadingRootBg) {
            this.loadingRootBg = loadingRootBg;
            return this;
        }

        public LoadingStateBuilder setNoDataText(String noDataText) {
            this.noDataText = noDataText;
            return this;
        }
    }
}
