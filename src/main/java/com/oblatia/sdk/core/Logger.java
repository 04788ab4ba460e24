package com.oblatia.sdk.core;

/** Another name of the SDK's log facade; LogUtils holds the levels. */
public class Logger extends LogUtils {
    public static void a(String tag, Object... msg) { debug(tag, msg); }
    public static void debugMessage(String tag, Object... msg) { debug(tag, msg); }
}
