package com.oblatia.framework.ui.webview.jssdk;

import org.json.JSONObject;

/** Handles a method the page calls through the JS SDK; returns the result for the page (may be null). */
public interface IJsMethodCallBack {
    JSONObject onResult(JSONObject params);
}
