package com.oblatia.ecobase.widget.swipetoloadlayout;

/**
 * A footer that the layout tells when loading more starts.
 */
public interface LoadMoreTrigger {
    void onLoadMore();
}
