/*
 * Typed wrapper over a named key-value store, with fixed defaults for missing keys. Booleans
 * default to false, ints and longs to -1, and strings to an empty string. Because a stored -1 or
 * "" looks the same as a missing key, callers that need to tell them apart should check
 * containsKey or use the OrDefault variants. The context from the constructor is kept only so
 * containsKey can pass it to the store.
 */
package app.weight;

import android.content.Context;

import com.oblatia.framework.storage.MmkvStore;

/**
 * Desc : 偏好设置
 */
public class PrefStore {

    private Context context;

    private MmkvStore store;

    public PrefStore(Context context, String store) {
        this.context = context;
        // The constructor parameter named store is the store name; the MmkvStore it opens replaces
        // it in the field.
        this.store = new MmkvStore(context, store);
    }

    public void clear() {
        store.clear3();
    }

    public boolean getBoolean(String key) {
        return store.getBoolean2(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean default_) {
        return store.getBoolean2(key, default_);
    }

    public int getInt(String key) {
        // -1 means either that the key is missing or that -1 was stored.
        return store.getInt2(key, -1);
    }

    public int getIntOrDefault(String key, int default_) {
        return store.getInt2(key, default_);
    }

    public long getLong(String key) {
        return store.getLong2(key, -1L);
    }

    public long getLongOrDefault(String key, long default_) {
        return store.getLong2(key, default_);
    }

    public String getString(String key) {
        return store.getString3(key, "");
    }

    public String getStringOrDefault(String key, String default_) {
        return store.getString3(key, default_);
    }

    public boolean containsKey(String key) {
        // Unlike the other methods, this one also passes the constructor's context to the store.
        return store.contains2(context, key);
    }

    public void remove(String key) {
        store.remove2(key);
    }

    public void setBoolean(String key, boolean value) {
        store.putBoolean3(key, value);
    }

    public void setInt(String key, int value) {
        store.putInt2(key, value);
    }

    public void setLong(String key, long value) {
        store.putLong2(key, value);
    }

    public void setString(String key, String value) {
        store.putString3(key, value);
    }

}
