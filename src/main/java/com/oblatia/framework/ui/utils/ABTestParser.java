package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.oblatia.framework.ui.abtest.ui.UiABTest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads a page's UI experiment from its intent: the extra "abtest" holds JSON with exp_key,
 * time_key and an optional params object. None when the extra is missing or unreadable.
 */
public class ABTestParser {

    public static UiABTest getUiABTest(Activity activity) {
        try {
            String json = activity.getIntent() == null ? null : activity.getIntent().getStringExtra("abtest");
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            UiABTest test = new UiABTest();
            test.exp_key = object.optString("exp_key", null);
            test.time_key = object.optString("time_key", null);
            JSONObject params = object.optJSONObject("params");
            if (params != null) {
                test.params = new HashMap<>();
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    test.params.put(key, params.get(key));
                }
            }
            return test;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
