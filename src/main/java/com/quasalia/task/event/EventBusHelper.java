/*
 * Wraps the default EventBus. Static methods register and unregister subscribers, and instance
 * methods post any object or a one-entry Map event. Map events carry a string key such as
 * RED_POINT_KEY, with true from postFlag or any value from postKeyValue, so subscribers receive a
 * Map and check the key. The single instance is created lazily with double-checked locking on a
 * volatile field.
 */
package com.quasalia.task.event;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    private static volatile EventBusHelper instance;

    public static final String RED_POINT_KEY = "event_bus_key_native_task_red_point";

    private EventBusHelper() {
    }

    public static EventBusHelper getInstance() {
        if (instance == null) {
            synchronized (EventBusHelper.class) {
                if (instance == null) {
                    instance = new EventBusHelper();
                }
            }
        }
        return instance;
    }

    /**
     * isRegistered is checked first because EventBus rejects registering the same subscriber
     * twice.
     */
    public static void register(Context context) {
        if (!EventBus.getDefault().isRegistered(context)) {
            EventBus.getDefault().register(context);
        }
    }

    public static void unregister(Context context) {
        EventBus.getDefault().unregister(context);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postFlag(String key) {
        Map<String, Boolean> eventMap = new HashMap<>(1);
        eventMap.put(key, true);
        EventBus.getDefault().post(eventMap);
    }

    public void postKeyValue(String key,Object value) {
        Map<String, Object> eventMap = new HashMap<>(1);
        eventMap.put(key, value);
        EventBus.getDefault().post(eventMap);
    }
}
