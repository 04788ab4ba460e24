package com.syrora.utils;

import android.text.TextUtils;

import com.syrora.view.RecyclerFooterView;
import com.talvotix.view.LoadingView;

/**
 * Shows a request outcome on a page: state 1 no data, 2 data shown (hide the loading view),
 * 3 load failed, 4 no network. On the first page the full-screen LoadingView shows it; on later
 * pages the list footer does.
 */
public class LoadingStateHelper {
    private final String emptyText;

    private LoadingStateHelper(LoadingStateBuilder builder) {
        this.emptyText = builder.emptyText;
    }

    public static LoadingStateHelper create() {
        return new LoadingStateBuilder().build();
    }

    public void showWithFooter(LoadingView loadingView, RecyclerFooterView footer, int state) {
        showState(loadingView, footer, 1, state);
    }

    public void showState(LoadingView loadingView, RecyclerFooterView footer, int page, int state) {
        boolean onView = page <= 1 && loadingView != null;
        switch (state) {
            case 1:
                if (onView) {
                    if (TextUtils.isEmpty(emptyText)) loadingView.showNoData();
                    else loadingView.showNoData(emptyText);
                } else if (footer != null) footer.setState(RecyclerFooterView.STATE_ALLLOAD);
                break;
            case 2:
                if (loadingView != null) loadingView.setGone();
                break;
            case 3:
            case 4:
                if (onView) {
                    if (state == 3) loadingView.showLoadFailed();
                    else loadingView.showNoNetwork();
                } else if (footer != null) footer.setState(RecyclerFooterView.STATE_FAILED);
                break;
            default:
        }
    }

    public static class LoadingStateBuilder {
        private String emptyText;

        public LoadingStateBuilder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public LoadingStateHelper build() {
            return new LoadingStateHelper(this);
        }
    }
}
