/*
 * Reads and rewrites a "params" query value that holds a JSON object encoded with
 * UriParamsByteCodec. The two add methods decode any existing value, merge new entries over it,
 * re-encode the result and splice it back into the URI string. The decode and get methods read
 * that value without changing the URI, and getIntentParams reads a similar JSON object from an
 * Intent extra instead. Failures are logged through AppLogger.error or printed, and each method
 * then returns the input URI, null or an empty JSONObject instead of throwing.
 */
package com.oblatia.yunqi.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.app.common.util.StringHelper;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.util.UriParamsByteCodec;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UriParamsUtils {
    private static final String TAG = "DilutionsParamsUtils";

    /**
     * 编码uri上的params数据
     *
     * @param uri
     * @return 返回编码后的uri
     */
    public static String addUriParams(String uri, Map<String, Object> params) {
        // An empty uri, a null params map or an empty map leaves uri untouched; uri is reassigned
        // only in the last step, so any failure while decoding, parsing or encoding returns the
        // input unchanged after logging.
        try {
            if (StringUtils.isNotEmpty(uri) && params != null && params.size() > 0) {
                Uri uid = Uri.parse(uri);
                String sb = uid.getQueryParameter("params");
                JSONObject json;
                if (StringUtils.isNotEmpty(sb)) {
                    // The existing value is decoded back to JSON text; new entries are put on top
                    // of it, so a key already present is overwritten and the other keys are kept.
                    json = new JSONObject(new String(UriParamsByteCodec.decode(sb)));
                } else {
                    json = new JSONObject();
                }
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    json.put(param.getKey(), param.getValue());
                }
                byte[] encodeParamsByte = UriParamsByteCodec.encode(json.toString().getBytes());
                String newParams = new String(encodeParamsByte);
                int paramIndex = uri.indexOf("params=");
                if (paramIndex != -1) {
                    uri = uri.substring(0, paramIndex + "params=".length()) + newParams;
                } else {
                    uri = uri + (uri.contains("?") ? "&" : "?") + "params=" + newParams;
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "addUriParams", e);
        }
        return uri;
    }

    /**
     * 客户端需要的webview的特殊处理
     *
     * @param uri
     * @return 返回编码后的uri
     */
    public static String addWebViewParams(String uri, Map<String, Object> params) {
        try {
            if (StringUtils.isNotEmpty(uri) && params != null && params.size() > 0) {
                Uri uid = Uri.parse(uri);
                // Same merge and splice as addUriParams, except that the existing value is taken
                // from the map that WebViewUrlUitl builds from the Uri instead of from
                // Uri.getQueryParameter.
                Map<String, String> paramsTemp = WebViewUrlUitl.getParamMapByUri(uid);
                String sb = null;
                if (paramsTemp != null && paramsTemp.containsKey("params")) {
                    sb = paramsTemp.get("params");
                }
                JSONObject json;
                if (StringUtils.isNotEmpty(sb)) {
                    json = new JSONObject(new String(UriParamsByteCodec.decode(sb)));
                } else {
                    json = new JSONObject();
                }
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    json.put(param.getKey(), param.getValue());
                }
                byte[] encodeParamsByte = UriParamsByteCodec.encode(json.toString().getBytes());
                String newParams = new String(encodeParamsByte);
                int paramIndex = uri.indexOf("params=");
                if (paramIndex != -1) {
                    uri = uri.substring(0, paramIndex + "params=".length()) + newParams;
                } else {
                    uri = uri + (uri.contains("?") ? "&" : "?") + "params=" + newParams;
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "addUriParams", e);
        }
        return uri;
    }

    /**
     * 解析uri上的params数据，没有params时返回原uri
     */
    public static String decodeUriParams(String uri) {
        // Returns the decoded text when a non-empty params value exists and the input uri when
        // there is none, including an empty or null uri; null is returned only after an exception.
        try {
            if (StringUtils.isNotEmpty(uri)) {
                Uri uid = Uri.parse(uri);
                String sb = uid.getQueryParameter("params");
                if (!TextUtils.isEmpty(sb)) {
                    byte[] decodeParamsByte = UriParamsByteCodec.decodeBytes(sb.getBytes());
                    return new String(decodeParamsByte);
                }
            }
            return uri;
        } catch (Exception e) {
            AppLogger.error(TAG, "decodeUriParams", e);
        }
        return null;
    }

    public static String encodeUriParams(String string) {
        try {
            // Returns null for null or empty input and after an encoding failure, never an empty
            // string.
            if (!TextUtils.isEmpty(string)) {
                byte[] encodeParamsByte = UriParamsByteCodec.encode(string.getBytes());
                return new String(encodeParamsByte);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "encodeUriParams", e);
        }
        return null;
    }

    /**
     * 获取uri上params对应的参数值
     */
    public static Object getUriParamsValue(String uri, String name) {
        try {
            if (StringUtils.isNotEmpty(uri) && StringUtils.isNotEmpty(name)) {
                Uri uid = Uri.parse(uri);
                String sb = uid.getQueryParameter("params");
                if (!TextUtils.isEmpty(sb)) {
                    byte[] paramsByte = UriParamsByteCodec.decode(sb);
                    JSONObject json = new JSONObject(new String(paramsByte));
                    // opt yields null for a missing key; null is also returned when uri or name is
                    // empty, no params value exists, or decoding or parsing fails.
                    return json.opt(name);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, "getUriParamsValue", e);
        }
        return null;
    }

    /**
     * 获取Intent中uri-call-param里的params参数
     */
    public static JSONObject getIntentParams(Intent intent) {
        // Never returns null: an empty JSONObject comes back when the intent or its extras are
        // missing, the extra is empty, or the JSON is invalid or has no object under "params",
        // since getJSONObject throws JSONException in that case.
        if (intent != null && intent.getExtras() != null) {
            String paramsStr = intent.getExtras().getString("uri-call-param");
            if (StringHelper.isEmpty(paramsStr)) return new JSONObject();
            try {
                return new JSONObject(paramsStr).getJSONObject("params");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }


}
