/*
 * Shared helpers for the JS bridge: getPayload extracts a request's "payload" object, and
 * handleJsBack answers a request by calling the page's recv_native function with its id and a
 * {data, code, message} object.
 */
package com.oblatia.framework.ui.webview;

import com.oblatia.sdk.core.LogUtils;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class WebViewJsBase {

    private static final String TAG = "WebViewJsBase";

    /**
     * Never returns null. Invalid JSON or a missing or non-object "payload" yields a new empty
     * object.
     */
    protected JSONObject getPayload(String json) {
        JSONObject payload = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            payload = jsonObject.optJSONObject("payload");
            if (payload != null) {
                return payload;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new JSONObject();
    }

    public WebViewJsBase() {
        super();
    }

    /**
     * 处理 Js 回调，将结果数据回传给 H5。
     *
     * @param webView
     * @param json
     * @param result
     * @param code
     * @param message
     */
    protected void handleJsBack(WebView webView, String json, String result, int code, String message) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // The reply is keyed by the request's "id". A missing id gives an empty string, so the
            // page gets recv_native("", ...).
            String id = jsonObj.optString("id");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", result);
            jsonObject.put("code", code);
            jsonObject.put("message", message);
            String json1 = jsonObject.toString();
            LogUtils.i(TAG, "==》result:" + json1);
            // Each % is escaped as %25 so that a literal percent sign in the JSON survives the URL
            // decoding applied to a javascript: URL.
            webView.loadUrl(("javascript:recv_native(\"" + id + "\"," + json1.toString() + ")").replace("%", "%25"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
