// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.listener;

public interface OnLoadSuccessListener<T> {
    void onSuccess(boolean isRefreshing, T data);
}
