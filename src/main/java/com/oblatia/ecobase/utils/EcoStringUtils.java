package com.oblatia.ecobase.utils;

import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.oblatia.framework.app.AppContextHolder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The mall's string helpers: resource strings, bundle and JSON values (never null), the
 * Base64-JSON "params" of route uris, url query maps, and a few formats.
 */
public class EcoStringUtils {

    /** The html text as styled text, links included. */
    public static android.text.Spanned fromHtml(String html) {
        return android.text.Html.fromHtml(html == null ? "" : html);
    }

    public static String getString(int resId) {
        return AppContextHolder.getContext() == null ? "" : AppContextHolder.getContext().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    /** The bundle's value under key as text, "" when there is none. */
    public static String getString(String key, Bundle bundle) {
        Object value = bundle == null ? null : bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String getBundleString(String key, Bundle bundle) {
        return getString(key, bundle);
    }

    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static String optString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static String getJsonString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }

    public static long optLong(JSONObject json, String key) {
        return json == null ? 0 : json.optLong(key);
    }

    public static long getJsonLong(JSONObject json, String key) {
        return optLong(json, key);
    }

    /** The params JSON of a route: Base64-encoded as route uris carry it, or plain. */
    public static JSONObject parseParamsJson(String params) {
        if (params == null || params.length() == 0) return new JSONObject();
        try {
            return new JSONObject(params);
        } catch (Exception notPlain) {
            try {
                return new JSONObject(new String(Base64.decode(params, Base64.DEFAULT), "UTF-8"));
            } catch (Exception e) {
                return new JSONObject();
            }
        }
    }

    /** The value under key in a route's params, "" when there is none. */
    public static String getValue(String params, String key) {
        return parseParamsJson(params).optString(key, "");
    }

    public static String getStringValue(String params, String key) {
        return getValue(params, key);
    }

    public static String getStringValue(Map<String, String> params, String key) {
        String value = params == null ? null : params.get(key);
        return value == null ? "" : value;
    }

    /** The url's query parameters, with the entries of its "params" JSON among them. */
    public static Map<String, String> parseUrlParams(String url) {
        Map<String, String> map = new HashMap<>();
        if (url == null || url.length() == 0) return map;
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if ("params".equals(name)) map.putAll(toMap(parseParamsJson(value)));
                else map.put(name, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static Map<String, String> getUrlParams(String url) {
        return parseUrlParams(url);
    }

    private static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    /** A React page's initial properties (a JSON text) as a map; the module name goes in too. */
    public static Map<String, String> parsePropsMap(String props, String moduleName) {
        Map<String, String> map = toMap(parseParamsJson(props));
        if (moduleName != null && !map.containsKey("moduleName")) map.put("moduleName", moduleName);
        return map;
    }

    public static Bundle parsePropsBundle(String props, String moduleName) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : parsePropsMap(props, moduleName).entrySet()) bundle.putString(e.getKey(), e.getValue());
        return bundle;
    }

    /** The number with leading zeros to the given width, e.g. 7 and 3 give "007". */
    public static String formatNumber(Integer number, int width) {
        return String.format(Locale.US, "%0" + width + "d", number == null ? 0 : number);
    }

    /** The text cut at each separator; an empty separator cuts it into its characters. */
    public static String[] split(String text, String separator) {
        if (text == null) return new String[0];
        if (separator == null || separator.isEmpty()) {
            String[] chars = new String[text.length()];
            for (int i = 0; i < chars.length; i++) chars[i] = String.valueOf(text.charAt(i));
            return chars;
        }
        return text.split(Pattern.quote(separator));
    }
}
