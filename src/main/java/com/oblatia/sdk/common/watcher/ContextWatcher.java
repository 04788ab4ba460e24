package com.oblatia.sdk.common.watcher;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** Watches the screens: its public methods that take a WatcherEvent can be called by name. */
@Deprecated
public abstract class ContextWatcher {
    private Map<String, Method> methods;

    /** This watcher's event methods by name. */
    public synchronized Map<String, Method> getAllWatchedMethod() {
        if (methods == null) {
            methods = new HashMap<>();
            for (Method m : getClass().getMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (p.length == 1 && p[0] == WatcherEvent.class) methods.put(m.getName(), m);
            }
        }
        return methods;
    }
}
