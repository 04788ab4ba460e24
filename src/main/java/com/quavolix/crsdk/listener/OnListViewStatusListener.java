package com.quavolix.crsdk.listener;

/**
 * Told of a list's scrolling: start, each scroll, and the stop.
 */
public interface OnListViewStatusListener {
    default void onScrollStart() {
    }

    default void onScrolling() {
    }

    void onScrollFinish();
}
