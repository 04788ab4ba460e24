/*
 * Static facade over the FileStore singleton that stores every primitive as text and parses it
 * back on read. Each operation targets one of up to three files: a null file name (the store's
 * default), the fixed DEFAULT_NAME file used by the Tagged and Tag methods, or a file name the
 * caller supplies. Writes turn values into strings with value + "", and the typed getters return
 * the supplied default when the stored text is empty or cannot be parsed.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

/**
 * FileStore包装类
 */
@Deprecated
public class FileStoreProxy {
	/**
	 * Obtained once, when the class loads; every method here delegates to this same instance.
	 */
	static final FileStore store;

	static {
		store = FileStore.getInstance();
	}

	private FileStoreProxy() {
	}
 	public static void putEntry(String tag, String fileName, String key,
			String value) {
		store.putEntry(tag, fileName, key, value);
	}

	public static boolean putInt(String key, int value) {
		// value + "" writes the number in decimal, so 42 becomes "42", which getIntIn later parses
		// back with Integer.parseInt.
		return store.putIn(key, value + "", null);
	}

	public static boolean putIntIn(String key, int value, String fileName) {
		return store.putIn(key, value + "", fileName);
	}
	
	public static boolean putIntTagged(String key, int value) {
        return store.putIn(key, value + "", DEFAULT_NAME);
    }

	public static boolean putLong(String key, long value) {
		return store.putIn(key, value + "", null);
	}

	public static boolean putLongIn(String key, long value, String fileName) {
		return store.putIn(key, value + "", fileName);
	}
	
	public static boolean putLongTagged(String key, long value) {
        return store.putIn(key, value + "", DEFAULT_NAME);
    }

	public static boolean putString(String key, String value) {
		return store.putIn(key, value, null);
	}

	public static boolean putStringIn(String key, String value, String fileName) {
		return store.putIn(key, value, fileName);
	}
	
	public static boolean putStringTagged(String key, String value) {
        // Because the value is joined with an empty string, a null value is stored here as the
        // four-character text "null", whereas putString and putStringIn pass the value through as
        // it is.
        return store.putIn(key, value + "", DEFAULT_NAME);
    }

	public static boolean putBoolean(String key, boolean value) {
		return store.putIn(key, value + "", null);
	}

	public static boolean putBooleanIn(String key, boolean value, String fileName) {
		return store.putIn(key, value + "", fileName);
	}
	
	public static boolean putBooleanTagged(String key, boolean value) {
        return store.putIn(key, value + "", DEFAULT_NAME);
    }

	public static void putAll(Map<String, String> kvs, String fileName) {
		store.putAll(kvs, fileName);
	}

	public static boolean getBooleanIn(String key, String fileName,
			boolean defaultValue) {
		try {
			String result = store.getIn(key, fileName);
			if (StringUtils.isEmpty(result)) {
				return defaultValue;
			} else {
				// Boolean.parseBoolean never throws. Only text equal to true, ignoring case,
				// yields true; any other non-empty text yields false rather than the default.
				return Boolean.parseBoolean(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static boolean getBooleanDefault(String key, boolean defaultValue) {
		return getBooleanIn(key, null, defaultValue);
	}
	
	public static boolean getBooleanDefaultTag(String key, boolean defaultValue) {
        return getBooleanIn(key, DEFAULT_NAME, defaultValue);
    }
	
	public static int getIntDefaultTag(String key, int defaultValue) {
        return getIntIn(key, DEFAULT_NAME, defaultValue);
    }

	public static long getLongDefaultTag(String key, long defaultValue) {
        return getLongIn(key, DEFAULT_NAME, defaultValue);
    }
	
	public static String getStringTag(String key) {
        return store.getIn(key, DEFAULT_NAME);
    }

	public static int getIntDefault(String key, int defaultValue) {
		return getIntIn(key, null, defaultValue);
	}

	public static int getIntIn(String key, String fileName, int defaultValue) {
		try {
			String result = store.getIn(key, fileName);
			if (StringUtils.isEmpty(result)) {
				return defaultValue;
			} else {
				// Text that is not a number, or is out of range, makes parseInt throw, and the
				// catch then returns defaultValue. For example, a stored "abc" or "3000000000"
				// reads as the default.
				return Integer.parseInt(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static String getStringIn(String key, String fileName,
			String defaultValue) {
		return store.getStringIn(key, fileName, defaultValue);
	}

	public static long getLongDefault(String key, long defaultValue) {
		return getLongIn(key, null, defaultValue);
	}

	public static long getLongIn(String key, String fileName, long defaultValue) {
		try {
			String result = store.getIn(key, fileName);
			if (StringUtils.isEmpty(result)) {
				return defaultValue;
			} else {
				// Same fallback as getIntIn, applied to the wider long range.
				return Long.parseLong(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultValue;
	}

	public static SharedPreferences getSharedPreferences(String name) {
		return store.getSharedPreferences(name);
	}

    public static String getStringNoTag(String key) {
		return store.getIn(key, null);
	}

    public static String getStringWith(String key, String fileName) {
        return store.getIn(key, fileName);
    }
    public static String getStringWithDefault(String key, String fileName,
			String defaultValue) {
		return store.getStringWithDefault(key, fileName, defaultValue);
	}

	/**
	 * Passes the context to the shared store; none of the typed wrappers here call this
	 * themselves.
	 */
	public static void init(Context context){
		store.init(context);
	}

	public static void clearAll(){
		store.clearAll();
	}

	public static void remove(String key){
		store.remove(key);
	}
	/**
	 * A compile-time constant, so the methods above can use it even though it is declared below
	 * them.
	 */
	private static final String DEFAULT_NAME = "G_FileStoreProxy";

	public static void removeTagged(String key) {
		store.removeIn(key, DEFAULT_NAME);
	}
	public static void removeDefault(String key) {
		store.removeIn(key, null);
	}
	public static void removeIn(String key, String fileName){
		store.removeIn(key, fileName);
	}

	public static void removeAll(String fileName){
		store.removeAll(fileName);
	}
}
