/*
 * Loads, once per process, a JSON object stored in preferences under "me_" plus the current user
 * id, and serves its top-level entries from an in-memory map.
 */
package com.oblatia.framework.common.cache;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.storage.PreferenceStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PreferenceCache {
	private static PreferenceCache instance;

	private HashMap<String, Object> cache = new HashMap<String, Object>();

	private PreferenceCache() {
		final Context context = AppContextHolder.getContext();
		try {
			// If the stored text is missing or is not a JSON object, JSONObject throws, and the
			// catch leaves the map empty.
			String all = new PreferenceStore(context).getString("me_" + FrameworkDocker.getInstance().getUserId(), "");
			JSONObject json = new JSONObject(all);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				cache.put(key, json.opt(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static PreferenceCache getInstance() {
		// Created on the first call using the user id current at that moment; later calls return
		// that same instance and its data.
		if (instance == null) {
			instance = new PreferenceCache();
		}
		return instance;
	}

	public Object getValue(String key) {
		return cache.get(key);
	}

	public Map<String, Object> getAll() {
		// Returns the live map, so changes made through it are seen by getValue.
		return cache;
	}
}
