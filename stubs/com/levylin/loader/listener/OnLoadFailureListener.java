// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.listener;

public interface OnLoadFailureListener {
    void onFailure(boolean isRefreshing, Throwable throwable);
}
