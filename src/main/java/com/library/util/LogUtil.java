package com.library.util;

import android.util.Log;

/** Logs under the tag that init() sets; debug output only while debugging is on. */
public class LogUtil {
    private static String sTag = "LogUtil";
    private static boolean sDebug = true;

    public static void init(String tag, boolean debug) {
        sTag = tag;
        sDebug = debug;
    }

    public static void d(String msg) { debugWithTag(sTag, msg); }

    public static void debug(String msg) { debugWithTag(sTag, msg); }

    public static void log(String msg) { debugWithTag(sTag, msg); }

    public static void log(String tag, String msg) { debugWithTag(tag, msg); }

    public static void logWithTag(String tag, String msg) { debugWithTag(tag, msg); }

    public static void debugWithTag(String tag, String msg) {
        if (sDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) { Log.i(sTag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void e(String tag, Exception e) { Log.e(tag, String.valueOf(e), e); }

    public static void f(String tag, String msg) { Log.wtf(tag, String.valueOf(msg)); }
}
