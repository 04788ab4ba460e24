package com.oblatia.framework.ui.webview.util;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/** The query parameters of web page URLs, and the environment mark that test builds add. */
public class WebViewUrlUitl {

    /** Each query name with its (first) value. */
    public static Map<String, String> getParamMap(Uri uri) {
        Map<String, String> map = new HashMap<>();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                map.put(name, uri.getQueryParameter(name));
            }
        }
        return map;
    }

    public static Map<String, String> getParamMapByUri(Uri uri) {
        return getParamMap(uri);
    }

    /** Outside production, appends env=&lt;environment&gt; so pages use the same servers. */
    public static String addEnv(Context context, String url) {
        ConfigManager config = ConfigManager.getInstance(context);
        if (url == null || config.isProduct() || url.contains("env=")) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("env", config.getEnvironment().name().toLowerCase()).build().toString();
    }

    /** URL-safe Base64 of the UTF-8 text, as the app's "params=" links carry it. */
    public static String base64UrlEncode(String text) {
        if (text == null) return "";
        return android.util.Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }
}
