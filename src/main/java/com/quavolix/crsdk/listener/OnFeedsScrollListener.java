package com.quavolix.crsdk.listener;

import android.widget.AbsListView;

/**
 * Told of a feeds list's scrolling, as the ads see it.
 */
public interface OnFeedsScrollListener {
    void onScrollStateChanged(AbsListView view, int scrollState);

    void onScroll(AbsListView view, int firstVisibleItem, int dy);
}
