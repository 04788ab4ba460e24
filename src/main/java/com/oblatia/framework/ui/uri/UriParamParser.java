package com.oblatia.framework.ui.uri;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Reads the parameters of a page opened through the URI router: its extras hold
 * "uri-call-param" = {"params":{...}} (see DilutionsRequest).
 */
public class UriParamParser {
    private static final String KEY = "uri-call-param";

    public static boolean hasUriParams(Bundle bundle) {
        return bundle != null && bundle.getString(KEY) != null;
    }

    public static boolean hasParams(Bundle bundle) {
        return hasUriParams(bundle);
    }

    public static boolean isUriParams(Bundle bundle) {
        return hasUriParams(bundle);
    }

    public static boolean isUriCall(Bundle bundle) {
        return hasUriParams(bundle);
    }

    public static boolean isUriIntent(Intent intent) {
        return intent != null && hasUriParams(intent.getExtras());
    }

    public static boolean hasProtocolParams(Intent intent) {
        return isUriIntent(intent);
    }

    private static JSONObject params(Bundle bundle) {
        try {
            return hasUriParams(bundle) ? new JSONObject(bundle.getString(KEY)).optJSONObject("params") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The params object as JSON text, or null. */
    public static String getParams(Bundle bundle) {
        JSONObject params = params(bundle);
        return params == null ? null : params.toString();
    }

    public static String getUriParams(Bundle bundle) {
        return getParams(bundle);
    }

    public static String getParamString(Bundle bundle) {
        return getParams(bundle);
    }

    /** One parameter as text, or null when it is missing. */
    public static String getParam(String key, Bundle bundle) {
        JSONObject params = params(bundle);
        return params == null || !params.has(key) ? null : params.optString(key);
    }
}
