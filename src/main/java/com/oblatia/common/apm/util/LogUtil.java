package com.oblatia.common.apm.util;

import com.oblatia.sdk.core.LogUtils;

/** The APM log, under the tag "APM". */
public class LogUtil {
    private static final String TAG = "APM";

    public static void log(String msg) { LogUtils.d(TAG, msg); }
    public static void debug(String msg) { LogUtils.d(TAG, msg); }
    public static void info(String msg) { LogUtils.i(TAG, msg); }
    public static void warn(String msg) { LogUtils.w(TAG, msg); }
    public static void error(String msg) { LogUtils.e(TAG, msg); }
    public static void e(String msg) { LogUtils.e(TAG, msg); }
}
