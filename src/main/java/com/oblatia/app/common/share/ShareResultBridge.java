package com.oblatia.app.common.share;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands each share result (its JSON) on to the rest of the app as a ShareResultBridge.Event on the
 * event bus.
 */
public class ShareResultBridge {
    private static final ShareResultBridge INSTANCE = new ShareResultBridge();

    public static ShareResultBridge getInstance() {
        return INSTANCE;
    }

    public void dispatch(String resultJson) {
        EventBus.getDefault().post(new Event(resultJson));
    }

    public static class Event {
        public final String resultJson;

        public Event(String resultJson) {
            this.resultJson = resultJson;
        }
    }
}
