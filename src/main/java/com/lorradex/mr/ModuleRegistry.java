package com.lorradex.mr;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The network library's modules, one for each service id, each with the storage that keeps its
 * config (a preferences file of its own) for every process of the app.
 */
public class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();
    private final Map<Integer, Module> modules = new ConcurrentHashMap<>();

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public Module getModule(int service) {
        Module module = modules.get(service);
        if (module == null) {
            modules.putIfAbsent(service, new Module(service));
            module = modules.get(service);
        }
        return module;
    }

    public static class Module {
        private final Storage storage;

        Module(int service) {
            storage = new Storage("lorradex_module_" + service);
        }

        public Storage getStorage() {
            return storage;
        }
    }

    public static class Storage {
        private final String name;

        Storage(String name) {
            this.name = name;
        }

        private SharedPreferences prefs(Context context) {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        /** Writes each entry; a null value removes its key. */
        public void save(Context context, Map<String, Object> values) {
            SharedPreferences.Editor editor = prefs(context).edit();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                if (v == null) editor.remove(e.getKey());
                else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                else editor.putString(e.getKey(), String.valueOf(v));
            }
            editor.commit();
        }

        public Object get(Context context, String key, Object defaultValue) {
            Object v = prefs(context).getAll().get(key);
            return v != null ? v : defaultValue;
        }
    }
}
