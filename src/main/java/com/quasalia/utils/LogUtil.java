package com.quasalia.utils;

/**
 * The log under the name the older screens use: com.library.util.LogUtil writes it.
 */
public class LogUtil extends com.library.util.LogUtil {
    public static void d(String tag, String msg) { debugWithTag(tag, msg); }
}
