// Stand-in for Tencent MMKV (its native store does not load on the JVM): each id keeps its values in the
// SharedPreferences file of that name.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static Context context;
    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static String initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static void disableProcessModeChecker() {
    }

    public static MMKV mmkvWithID(String id) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public int importFromSharedPreferences(SharedPreferences from) {
        Map<String, ?> all = from.getAll();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) putLong(e.getKey(), (Long) v);
            else if (v instanceof Float) putFloat(e.getKey(), (Float) v);
            else if (v instanceof String) putString(e.getKey(), (String) v);
            else if (v instanceof Set) putStringSet(e.getKey(), (Set<String>) v);
        }
        return all.size();
    }

    public String[] allKeys() {
        return sp.getAll().keySet().toArray(new String[0]);
    }

    public boolean containsKey(String key) {
        return sp.contains(key);
    }

    public void clearAll() {
        sp.edit().clear().commit();
    }

    public void close() {
    }

    public boolean encode(String key, double value) {
        sp.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
        return true;
    }

    public double decodeDouble(String key, double defaultValue) {
        return sp.contains(key) ? Double.longBitsToDouble(sp.getLong(key, 0)) : defaultValue;
    }

    @Override public Map<String, ?> getAll() { return sp.getAll(); }
    @Override public String getString(String key, String defValue) { return sp.getString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return sp.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return sp.getLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return sp.getFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }
    @Override public boolean contains(String key) { return sp.contains(key); }
    @Override public Editor edit() { return this; }
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { sp.registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { sp.unregisterOnSharedPreferenceChangeListener(l); }

    // MMKV writes at once: each put is kept before it returns.
    @Override public Editor putString(String key, String value) { sp.edit().putString(key, value).commit(); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { sp.edit().putStringSet(key, values).commit(); return this; }
    @Override public Editor putInt(String key, int value) { sp.edit().putInt(key, value).commit(); return this; }
    @Override public Editor putLong(String key, long value) { sp.edit().putLong(key, value).commit(); return this; }
    @Override public Editor putFloat(String key, float value) { sp.edit().putFloat(key, value).commit(); return this; }
    @Override public Editor putBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).commit(); return this; }
    @Override public Editor remove(String key) { sp.edit().remove(key).commit(); return this; }
    @Override public Editor clear() { sp.edit().clear().commit(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
