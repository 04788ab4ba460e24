package com.oblatia.framework.share.sdk;

import java.lang.reflect.Proxy;

/** Wraps a listener so calls are delivered on the main thread and a null listener is ignored. */
public class ListenerProxy {
    @SuppressWarnings("unchecked")
    public static <T> T wrap(Class<T> type, final T target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(target == null ? proxy.getClass() : target, args);
            if (target != null) QueuedWork.runInMain(() -> {
                try {
                    method.invoke(target, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            return null;
        });
    }
}
