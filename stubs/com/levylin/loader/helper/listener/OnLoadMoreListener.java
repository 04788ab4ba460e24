// Stand-in for the levylin DataLoader library (not served by a registry). The helpers in the tree implement the
// short names (a, b, c...) and DataLoader calls the full ones, so the full ones hand on to the short.
package com.levylin.loader.helper.listener;

public interface OnLoadMoreListener {
    void onLoadMore();

    default void a() {
        onLoadMore();
    }
}
