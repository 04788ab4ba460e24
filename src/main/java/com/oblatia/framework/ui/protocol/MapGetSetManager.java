package com.oblatia.framework.ui.protocol;

import android.content.Context;

import com.oblatia.app.common.callback.CommomCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The memory that web pages share while the app runs (/map/set, /map/get). Both take the
 * protocol's {"params":{...}}: set keeps each of its entries; get reads "key" (with isArray, a
 * list of keys) and answers {key: value, ...}, leaving out keys never set.
 */
public class MapGetSetManager {
    private static final Map<String, Object> MAP = new ConcurrentHashMap<>();

    public MapGetSetManager(Context context) {
    }

    private static JSONObject params(String json) throws Exception {
        JSONObject o = new JSONObject(json);
        return o.has("params") ? o.getJSONObject("params") : o;
    }

    public void handleMapSet(String json) {
        try {
            JSONObject params = params(json);
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                MAP.put(key, params.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMapGet(String json, boolean isArray, CommomCallBack callBack) {
        JSONObject result = new JSONObject();
        try {
            JSONObject params = params(json);
            JSONArray keys = isArray ? params.optJSONArray("key") : new JSONArray().put(params.optString("key"));
            for (int i = 0; keys != null && i < keys.length(); i++) {
                Object value = MAP.get(keys.optString(i));
                if (value != null) {
                    result.put(keys.optString(i), value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBack != null) {
            callBack.onResult(result.toString());
        }
    }
}
