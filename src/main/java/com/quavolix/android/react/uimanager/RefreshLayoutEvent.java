package com.quavolix.android.react.uimanager;

import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/** Tells the page that the user pulled an AMYPullRefresher (JS onRefresh). */
public class RefreshLayoutEvent extends Event<RefreshLayoutEvent> {
    public RefreshLayoutEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "topRefresh";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
    }
}
