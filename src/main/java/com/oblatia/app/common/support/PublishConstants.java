package com.oblatia.app.common.support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A locator of the app's implementations: providers name the class that implements each interface; get makes one of each. */
public class PublishConstants {
    /** Names the implementation class of each interface. */
    public abstract static class ConfigProvider {
        public abstract Map<Class<?>, String> config();
    }

    private static final CopyOnWriteArrayList<ConfigProvider> PROVIDERS = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    public static void register(ConfigProvider provider) {
        if (provider != null) PROVIDERS.add(provider);
    }

    /** The one implementation of the interface, made on first use; null when none is named or it cannot be made. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        Object o = INSTANCES.get(type);
        if (o != null) return (T) o;
        for (ConfigProvider p : PROVIDERS) {
            String name = p.config().get(type);
            if (name == null) continue;
            try {
                o = Class.forName(name).newInstance();
                INSTANCES.put(type, o);
                return (T) o;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
