/*
 * Static logging front end over xlog's Log: each level method turns its varargs into one message
 * and passes it, with the caller's tag, to the matching Log call.
 */
package com.oblatia.sdk.common.log;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mars.xlog.Log;

public class AmyLogger {

    public static final String TAG = "AMY_LOGGER";

    public static void debug(String tag, Object... messages) {
        Log.d(tag, formatMessages(messages));
    }

    public static void error(String tag, Object... messages) {
        Log.e(tag, formatMessages(messages));
    }

    public static void fatal(String tag, Object... messages) {
        Log.f(tag, formatMessages(messages));
    }

    /**
     * Null arguments are dropped; a String is added as it is, and any other object is first
     * serialized to JSON with fastjson. Each piece goes to StringUtils.buildString after the text
     * so far and a newline, so no arguments or only nulls give an empty string.
     */
    private static String formatMessages(Object... args) {
        String tempString = "";
        for (Object argument : args) {
            if (argument != null) {
                if (argument instanceof String) {
                    tempString = StringUtils.buildString(tempString, "\n", String.valueOf(argument));
                } else {
                    tempString = StringUtils.buildString(tempString, "\n", JSON.toJSONString(argument));
                }
            }
        }
        return tempString;
    }

    public static void info(String tag, Object... messages) {
        Log.i(tag, formatMessages(messages));
    }

    public static void errorWithStack(String tag, Throwable tr, Object... messages) {
        Log.printErrStackTrace(tag, tr, formatMessages(messages));
    }

    /**
     * Written at error level under the fixed TAG.
     */
    public static void logSysInfo() {
        Log.e(TAG, Log.getSysInfo());
    }

    public static void verbose(String tag, Object... messages) {
        Log.v(tag, formatMessages(messages));
    }

    public static void warning(String tag, Object... messages) {
        Log.w(tag, formatMessages(messages));
    }

}
