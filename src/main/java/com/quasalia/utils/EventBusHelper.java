package com.quasalia.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The event bus helpers under the name the older screens use: keyed maps go out through
 * EventBusHelper2, and any subscriber (an activity or a fragment) registers here.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** Posts {key: true}. */
    public void post(String key) {
        EventBusHelper2.getInstance().postFlag(key);
    }

    public void postEvent(String key) {
        post(key);
    }

    public void post(String key, Object value) {
        EventBusHelper2.getInstance().postKeyValue(key, value);
    }

    public void postWithData(String key, Object value) {
        post(key, value);
    }

    public void notifyLogin() {
        EventBusHelper2.getInstance().postLoginSuccess();
    }

    /** The user's credits changed: the my tab reloads. */
    public void notifyCreditsChanged() {
        post("event_bus_key_refresh_my_tab");
    }
}
