// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.listener;

public interface OnLoadListener<T> {
    void onStart();

    void onSuccess(T data);

    void onError(Throwable throwable);
}
