package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The default load-more footer: a line of text that says what the load is doing, and the text to tap
 * when it failed.
 */
public class SimpleLoadMoreView extends LoadMoreView {
    private String loadFailText = "↻";

    /** The text shown when a load failed (the footer is tapped to retry). */
    public void setLoadFailText(String text) {
        loadFailText = text;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        int status = getLoadMoreStatus();
        holder.setText(android.R.id.text1, status == STATUS_LOADING ? "…" : status == STATUS_FAIL ? loadFailText : "");
    }

    @Override
    protected int getLoadingViewId() {
        return android.R.id.text1;
    }

    @Override
    protected int getLoadFailViewId() {
        return android.R.id.text1;
    }

    @Override
    protected int getLoadEndViewId() {
        return 0;
    }
}
