package com.quavolix.anna.client.impl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the receivers of the method hooks by method name, and the callback that a receiver's
 * exception goes to.
 */
public class AnnaManager {
    public interface Callback {
        void onException(Throwable throwable);
    }

    private static final Map<String, List<IAnnaReceiver>> receivers = new ConcurrentHashMap<>();
    private static volatile Callback exceptionCallback;

    public static void setExceptionCallback(Callback callback) {
        exceptionCallback = callback;
    }

    public static void register(String methodName, IAnnaReceiver receiver) {
        receivers.computeIfAbsent(methodName, k -> new CopyOnWriteArrayList<>()).add(receiver);
    }

    static List<IAnnaReceiver> receivers(String methodName) {
        return methodName == null ? null : receivers.get(methodName);
    }

    static void handleException(Throwable e) {
        Callback callback = exceptionCallback;
        if (callback != null) callback.onException(e);
        else e.printStackTrace();
    }
}
