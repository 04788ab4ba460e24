package com.oblatia.app.common.util;

import org.json.JSONObject;

/** The app layer's string helpers: the SDK's StringUtils plus JSON reads and price texts. */
public class StringUtils extends com.oblatia.sdk.core.StringUtils {
    public static String getString(JSONObject json, String key) { return json == null ? "" : json.optString(key, ""); }
    public static String optString(JSONObject json, String key) { return getString(json, key); }
    public static int getInt(JSONObject json, String key) { return json == null ? 0 : json.optInt(key, 0); }
    public static String nullToEmpty(String s) { return s == null ? "" : s; }
    public static boolean isEmptyText(CharSequence s) { return isNull(s); }
    public static boolean D0(CharSequence s) { return isEmpty(s); }
    public static String formatPrice(String price) { return formatPriceText(price); }
    public static String formatAmount(String amount) { return formatPriceText(amount); }
}
