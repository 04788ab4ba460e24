package com.quavolix.crsdk.listener;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

/**
 * Told of a feeds list's scrolling, as the ads see it: a list view's (as its OnScrollListener is, and with the
 * distance scrolled) or a recycler view's.
 */
public interface OnFeedsScrollListener {
    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScroll(AbsListView view, int firstVisibleItem, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
