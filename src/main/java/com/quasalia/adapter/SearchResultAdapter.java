package com.quasalia.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.SearchResultData;
import com.quasalia.ui.search.adapter.SearchResultProductAdapter;
import com.quasalia.utils.BottomPopUpsUtil;

import java.util.List;

/**
 * The result list of the older search screens: SearchResultProductAdapter draws the products and
 * label rows; these are the names those screens call it by.
 */
public class SearchResultAdapter extends SearchResultProductAdapter {

    public interface ResultActionListener {
        void onItemClick(View view, int position);

        /** A label or suggested word was tapped: the screen searches with it added. */
        void onKeywordClick(String keyword);

        default void onClose() {
        }

        /** The tip that leads to the Taobao search: the screen opens it, or the login first. */
        default void onLoginClick() {
        }
    }

    /** Where a tapped product of the popup kind (isLqjData) shows, when the screen has one. */
    private BottomPopUpsUtil bottomPopUps;

    public SearchResultAdapter(Activity activity, int itemResId) {
        super(activity, itemResId);
    }

    public SearchResultAdapter(Activity activity, int itemResId, List<SearchResultData.ResultBean> data) {
        super(activity, itemResId, data);
    }

    /** Shown in place of the list while it holds nothing yet. */
    public void setLoadMoreView(View loadingView) {
        setEmptyView(loadingView);
    }

    public void setSearchInfo(int searchModuleType, String keyword) {
        setSearchKeyword(keyword);
    }

    public void setPageSize(int pageSize) {
        setPageInfo(pageSize, 0);
    }

    public void setResultData(List<SearchResultData.ResultBean> data, List<FirstLabel> labels, int goodsTotal) {
        setDataWithLabels(data, labels, 0, false, false, null, null, false);
    }

    public void setBottomPopUps(BottomPopUpsUtil bottomPopUps) {
        this.bottomPopUps = bottomPopUps;
    }

    public void resetLoadMore() {
        resetLoadMoreState();
    }

    public void setResultActionListener(final ResultActionListener listener) {
        setItemClickListener(new OnSearchResultItemClickListener() {
            @Override
            public void onClickProduct(View view, SearchResultData.ResultBean bean, int position) {
                if (bottomPopUps != null && bottomPopUps.isLqjData(bean)) {
                    bottomPopUps.showPopUp(bean, "", 0);
                }
                listener.onItemClick(view, position);
            }

            @Override
            public void onClickLabel(String label) {
                listener.onKeywordClick(label);
            }

            @Override
            public void onClickSearchTip(String text) {
                listener.onLoginClick();
            }
        });
    }

    /** A tap on the failed load-more footer: the listener gets 3 and requests the page again. */
    public void setOnStateClickListener(final BaseViewHolder.AdapterStateListener listener) {
        setOnLoadMoreClickListener(listener::onStateClick);
    }
}
