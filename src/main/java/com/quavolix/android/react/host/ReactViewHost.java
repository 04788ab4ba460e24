package com.quavolix.android.react.host;

import com.facebook.react.ReactInstanceManager;
import com.quavolix.android.react.view.ReactView;

import java.util.List;

/**
 * A screen that holds React views and their instance managers; whoever drops a view (a list row
 * that is recycled) removes it and its manager from these lists.
 */
public interface ReactViewHost {
    List<ReactInstanceManager> getReactInstanceManagers();

    List<ReactView> getReactViews();
}
