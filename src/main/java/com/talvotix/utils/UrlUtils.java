/*
 * Splits a URL at '?' into its page part and a map of query parameters. The whole string is
 * trimmed and lowercased before either split, so keys and values come back lowercase.
 */
package com.talvotix.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * URL工具类
 *
 */
public class UrlUtils {
    /**
     * Returns the text between the first and second '?', or null when there is none;
     * "a.com/p?Id=5" yields "id=5".
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        strURL = strURL.trim().toLowerCase();

        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        return strAllParam;
    }

    /**
     * Without a '?' this returns null, not the whole URL; a null strURL throws.
     */
    public static String UrlPage(String strURL) {
        String strPage = null;
        strURL = strURL.trim().toLowerCase();

        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 0) {
            if (arrSplit.length > 1) {
                if (arrSplit[0] != null) {
                    strPage = arrSplit[0];
                }
            }
        }

        return strPage;
    }

    /**
     * Example: "A.com?Id=5&X" gives {id=5, x=""}. Any exception, a null input included, returns
     * what was collected so far.
     */
    public static Map<String, String> UrlParameters(String strURL) {
        Map<String, String> mapRequest = new HashMap<>();

        try {
            String strUrlParam = TruncateUrlPage(strURL);
            if (TextUtils.isEmpty(strUrlParam)) {
                return mapRequest;
            }
            //每个键值为一组
            String[] arrSplit = strUrlParam.split("&");
            for (String strSplit : arrSplit) {
                // Only the text between the first and second '=' is kept, so "a=b=c" maps a to
                // "b".
                String[] arrSplitEqual = strSplit.split("=");
                //解析出键值
                if (arrSplitEqual.length > 1) {
                    //正确解析
                    String value = arrSplitEqual[1];
                    // The one-argument decode uses the platform default charset.
                    mapRequest.put(arrSplitEqual[0], URLDecoder.decode(value));
                } else {
                    if (!TextUtils.isEmpty(arrSplitEqual[0])) {
                        //只有参数没有值，值记为空字符串
                        mapRequest.put(arrSplitEqual[0], "");
                    }
                }
            }
        } catch (Exception e) {
        }
        return mapRequest;
    }
}
