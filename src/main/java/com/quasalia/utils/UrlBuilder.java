package com.quasalia.utils;

import com.oblatia.sdk.core.StringUtils;

/** The older screens' checks of what is typed into a request. */
public class UrlBuilder {

    /** A new id that ties one page's events together. */
    public static String createTraceId() {
        return com.talvotix.utils.RandomUtil.getTqTraceid();
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isValidPhone(String phone) {
        return StringUtils.isPhoneNumber(phone);
    }

    /** The link with the copied text and the user's unid that the Taobao pages read. */
    public static String appendTaobaoParams(String url, android.content.Context context) {
        return com.talvotix.utils.StringUtils.appendClipBoard(url, context);
    }

    /** A URL pattern with its %s parts filled in order. */
    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }

    /** A Taobao link with the copied text and the user's unid (appendTaobaoParams). */
    public static String buildUrl(String url, android.content.Context context) {
        return appendTaobaoParams(url, context);
    }

    public static boolean isNumeric(String text) {
        return com.talvotix.utils.StringUtils.isNumeric(text);
    }

    /** A URL pattern with its three %s parts filled in order. */
    public static String buildParamUrl(String pattern, String first, String second, String third) {
        return format(pattern, first, second, third);
    }

    public static String appendCommonParams(String url, android.content.Context context) {
        return appendTaobaoParams(url, context);
    }

    public static String build(String pattern, String first, String second, String third) {
        return format(pattern, first, second, third);
    }
}
