package com.oblatia.ecobase.widget.swipetoloadlayout;

/**
 * Told when the user pulled the list up at its end to load more.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
