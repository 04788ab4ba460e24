/*
 * Exposes door reads under the DoorProtocolKey protocol by delegating each call to DoorData, so
 * protocol callers get the same defaults and fallbacks.
 */
package com.oblatia.app.common.door;

import android.content.Context;

import com.oblatia.framework.summer.Protocol;

import org.json.JSONObject;

@Protocol("DoorProtocolKey")
public class IDoorImpl {
	public boolean getStatus(Context context, String key, boolean defaultValue) {
		return DoorData.getStatus(context, key, defaultValue);
	}
	
	/**
	 * Returns the entry's data object: an empty object for a missing entry, and null when the
	 * stored JSON lacks data.
	 */
	public JSONObject getValue(Context context, String key) {
		return DoorData.getJson(context, key);
	}

	public boolean getStatus(Context context, String key) {
		return DoorData.getStatus(context, key);
	}

	/**
	 * Gives defaultValue when the key has no data, the subKey is missing or the read throws.
	 */
	public <T> T getValue(Context context, String key, String subKey, T defaultValue) {
		return DoorData.getValue(context, key, subKey, defaultValue);
	}

	public String getDoorString(Context context, String key) {
		return DoorData.getString(context, key);
	}
}
