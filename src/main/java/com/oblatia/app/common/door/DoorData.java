/*
 * Reads and writes door entries kept as JSON strings in the pref_door store through
 * DoorPreferences. putStatus stores an object such as {"status":true}, and readers pull either
 * that status flag or the entry's data object. Readers fall back to a default when the entry is
 * empty, cannot be parsed or lacks the field. A static map also keeps one DoorCallback per type.
 */
package com.oblatia.app.common.door;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.oblatia.app.common.util.StringHelper;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class DoorData<T> {
	public static final String KEY_TYPE = "type";
	public static final String KEY_STATUS = "status";
	public static final String KEY_DATA = "data";
	public static final String KEY_MESSAGE = "message";

	public static HashMap<String, DoorCallback> callbacks = new HashMap<String, DoorCallback>();

	/**
	 * The map is shared by all callers, so a second registration for a type replaces the first,
	 * after logging it.
	 */
	public static void registerCallback(String type, DoorCallback doorCallback) {
		if (callbacks.containsKey(type)) {
			LogUtils.D("Door has callback for this key:" + type);
		}
		callbacks.put(type, doorCallback);
	}

	public static void clearAll(@NonNull Context context) {
		DoorPreferences.getInstance(context).clear2();
	}
	
	public static void putStatus(Context context, String key, boolean status) {
		JSONObject object = new JSONObject();
		try {
			object.put(KEY_STATUS, status);
			putString(context, key, object.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getString(@NonNull Context context, @NonNull String key) {
		return DoorPreferences.getString(key, context);
	}

	public static boolean getStatus(@NonNull Context context, @NonNull String key) {
		return getStatus(context, key, false);
	}

	/**
	 * Parsed with fastjson. An empty entry returns defaultValue at once, and a parse failure or a
	 * missing status field ends in the catch, so defaultValue comes back then as well.
	 */
	public static boolean getStatus(@NonNull Context context, @NonNull String key, boolean defaultValue) {
		boolean status = defaultValue;
		try {
			String value = DoorPreferences.getString(key, context);
			if (StringHelper.isEmpty(value)) {
				return status;
			}
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(value);
			status = object.getBoolean(KEY_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Gives a fresh placeholder Object only when getJson returns null; otherwise opt returns the
	 * subKey value, or null if that field is absent.
	 */
	public static Object getOpt(@NonNull Context context, String key, String subKey) {
		Object result = new Object();
		JSONObject value = getJson(context, key);
		if (value != null) {
			result = value.opt(subKey);
		}
		return result;
	}

	public static <T> T getValue(@NonNull Context context, @NonNull String key, String subKey, T defaultValue) {
		try {
			T result = defaultValue;
			JSONObject value = getJson(context, key);
			if (value != null && value.opt(subKey) != null) {
				// The cast is unchecked under erasure, so a stored value of another type fails
				// where the caller uses it, not inside this catch.
				result = (T) value.opt(subKey);
			}
			return result;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Returns an empty object for an empty entry and the stored data object otherwise. It returns
	 * null when the stored JSON has no data object, and a parse error keeps the empty object from
	 * the first line.
	 */
	public static JSONObject getJson(@NonNull Context context, @NonNull String key) {
		JSONObject jsonObject = new JSONObject();
		try {
			String value = DoorPreferences.getString(key, context);
			if (TextUtils.isEmpty(value)) {
				return jsonObject;
			}
			jsonObject = new JSONObject(value).optJSONObject(KEY_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public static void putString(@NonNull Context context, String key, String value) {
		DoorPreferences.getInstance(context).putString(key, value);
	}

	public static void remove(@NonNull Context context, @NonNull String key) {
		DoorPreferences.getInstance(context).remove(key);
	}
}
