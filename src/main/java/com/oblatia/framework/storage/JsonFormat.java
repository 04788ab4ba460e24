/*
 * Reads and writes single string fields of a JSON object kept as text. getJsonValue parses the
 * text and fetches one key. putJsonValue parses the text, or starts an empty object when the text
 * is null, sets the key, and returns the new text. Parse or lookup failures are logged and turn
 * into null instead of an exception.
 */
package com.oblatia.framework.storage;

import com.oblatia.sdk.core.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class JsonFormat {

    static String getJsonValue(String dataJson, String key) {
        String value = null;
        try {
            JSONObject dataJSONObject = new JSONObject(dataJson);
            // A missing key or text that does not parse lands in the catch, so the method returns
            // null.
            value = dataJSONObject.getString(key);
        } catch (JSONException e) {
            LogUtils.g("StoreFormat#formatJsonGet()#access data failed");
            e.printStackTrace();
        }
        return value;
    }

    static String putJsonValue(String dataJson, String key, String value) {
        // A null key or value returns null before any parsing, so the caller gets no text back at
        // all.
        if (value == null || key == null) {
            return null;
        }
        JSONObject sessionJsonObject = null;
        try {
            if (dataJson == null) {
                sessionJsonObject = new JSONObject();
            } else {
                sessionJsonObject = new JSONObject(dataJson);
            }
            sessionJsonObject.putOpt(key, value);
        } catch (JSONException e) {
            LogUtils.g("StoreFormat#formatJsonSet()#access data failed");
            e.printStackTrace();
        }
        // The object is still null only when parsing dataJson failed, so bad input yields null
        // rather than a fresh object.
        if (sessionJsonObject != null) {
            return sessionJsonObject.toString();
        }
        return null;
    }
}
