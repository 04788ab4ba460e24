/*
 * Wraps Android SharedPreferences with typed getters and setters, each setter opening a fresh
 * editor and committing synchronously. The store is chosen at construction: a named private file
 * or the app's default preferences. Both static accessors share one cached instance, so whichever
 * runs first fixes the store and later calls get that same object regardless of their arguments.
 * String sets are flattened into a single string with '#' after each element and split back on
 * read.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 对sp的帮助类
 *
 */
public class SpHelper {

    public static final String DEFAULT_CONFIG_NAME = "app_config";
    /**
     * Shared by getInstance and getNamedInstance; it keeps the Context passed on first creation.
     */
    private static SpHelper instance = null;
    private SharedPreferences preferences;
    /**
     * Reassigned by each write method to a fresh editor before use.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public SpHelper(Context context, String prefrens_conf_name) {
        this.context = context;
        preferences = context.getSharedPreferences(prefrens_conf_name, Context.MODE_PRIVATE);
    }

    public SpHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    public static SpHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SpHelper(context);
        }
        return instance;

    }

    /**
     * If getInstance ran first, the returned instance reads the default preferences, not
     * perference_name.
     */
    public static SpHelper getNamedInstance(Context context, String perference_name) {
        if (instance == null) {
            instance = new SpHelper(context, perference_name);
        }
        return instance;

    }

    public boolean clear() {
        editor = preferences.edit();
        editor.clear();
        // Returns commit's result, true when the cleared state was written to storage.
        return editor.commit();
    }

    public boolean contains(String key) {

        return preferences.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * defValue must not be null, since it is unboxed to a long for the call.
     */
    public long getLong(String key, Long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {

        String str = "";
        // defValue is returned only when the key is absent.
        str = preferences.getString(key, defValue);

        return str;
    }

    public LinkedHashSet<String> getStringSet(String key) {
        LinkedHashSet<String> stringset = new LinkedHashSet<String>();
        String str = "";
        str = preferences.getString(key, "");

        // Null, blank and the literal text "null" all give an empty set.
        if (str == null || "".equals(str.trim()) || "null".equals(str.trim())) {
        } else {
            // Splitting "a#b#" gives [a, b] because String.split drops trailing empty strings, so
            // the trailing '#' from putStringSet vanishes; LinkedHashSet keeps order and drops
            // repeats.
            String[] aa = str.split("#");
            LinkedHashSet<String> bb = new LinkedHashSet<String>(
                    Arrays.asList(aa));
            return bb;
        }

        return stringset;
    }

    public void putBoolean(String key, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    public void putLong(String key, long lv) {
        editor = preferences.edit();
        editor.putLong(key, lv);
        editor.commit();

    }

    public void putString(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putStringSet(String key, LinkedHashSet<String> linkedHashSet) {

        editor = preferences.edit();
        editor.commit();
        // A null set leaves the stored value unchanged.
        if (linkedHashSet != null) {
            // 获取序列化数组
            if (linkedHashSet.size() > 0) {
                String result = "";
                Iterator<String> iterator = linkedHashSet.iterator();

                // A set {a, b} becomes "a#b#": every element, including the last, is followed by
                // '#'.
                while (iterator.hasNext()) {
                    result += iterator.next();
                    result += "#";
                }
                editor.putString(key, result);

                editor.commit();
            } else {
                // An empty set stores an empty string, which getStringSet reads back as an empty
                // set.
                editor.putString(key, "");
                editor.commit();
            }
        }

    }

    public void remove(String key) {
        editor = preferences.edit();
        editor.remove(key);
        editor.commit();
    }
}
