// Stand-in for the levylin DataLoader library (not served by a registry).
package com.levylin.loader.model;

import com.levylin.loader.listener.OnLoadListener;

public interface IModel<T> {
    void load(OnLoadListener<T> listener);

    void cancel();

    void preRefresh();

    void preReload();

    void setData(boolean isRefreshing, T data);

    boolean isEmpty();
}
