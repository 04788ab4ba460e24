package com.quavolix.android.react.uimanager;

/** Tells the page that the user pulled an AMYPullRefresher (JS onRefresh), as RefreshEvent does for the strip refresher. */
public class RefreshLayoutEvent extends RefreshEvent {
    public RefreshLayoutEvent(int viewTag) {
        super(viewTag);
    }
}
