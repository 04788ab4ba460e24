package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.app.AppContextHolder;

import java.util.Map;

/** Key-value strings in named preference files; a null file name means the default file. */
public class FileStore {
    private static final FileStore INSTANCE = new FileStore();
    private static final String DEFAULT_FILE = "FileStore";
    private Context context;

    public static FileStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public SharedPreferences getSharedPreferences(String name) {
        Context c = context != null ? context : AppContextHolder.getContext();
        return c.getSharedPreferences(name == null ? DEFAULT_FILE : name, Context.MODE_PRIVATE);
    }

    /** Stores key in the file, or in the tag's file when no file is named. */
    public void putEntry(String tag, String fileName, String key, String value) {
        putIn(key, value, fileName != null ? fileName : tag);
    }

    public boolean putIn(String key, String value, String fileName) {
        return key != null && getSharedPreferences(fileName).edit().putString(key, value).commit();
    }

    public void putAll(Map<String, String> kvs, String fileName) {
        if (kvs == null) return;
        SharedPreferences.Editor e = getSharedPreferences(fileName).edit();
        for (Map.Entry<String, String> kv : kvs.entrySet()) e.putString(kv.getKey(), kv.getValue());
        e.apply();
    }

    /** The stored text, or null. */
    public String getIn(String key, String fileName) {
        return key == null ? null : getSharedPreferences(fileName).getString(key, null);
    }

    public String getStringIn(String key, String fileName, String defaultValue) {
        String v = getIn(key, fileName);
        return v == null ? defaultValue : v;
    }

    public String getStringWithDefault(String key, String fileName, String defaultValue) {
        return getStringIn(key, fileName, defaultValue);
    }

    public void remove(String key) {
        removeIn(key, null);
    }

    public void removeIn(String key, String fileName) {
        getSharedPreferences(fileName).edit().remove(key).apply();
    }

    public void removeAll(String fileName) {
        getSharedPreferences(fileName).edit().clear().apply();
    }

    /** Clears the default file. */
    public void clearAll() {
        removeAll(null);
    }
}
