/*
 * Logging wrappers that write only when ConfigManager reports debug or test mode. info and warn
 * join their varargs into one message, replace a null tag, and drop empty messages. info writes
 * through LogUtils.i and warn through LogUtils.m. The deprecated path joins with
 * StringBuilder.append and logs whatever text results.
 */
package com.quavolix.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.sdk.core.LogUtils;

public class LogHelper {

    public static void info(String tag, Object... args) {
        if (!isLogEnabled()) {
            return;
        }
        // Nothing is logged for null or empty varargs, so a call with just a tag writes nothing.
        if (args == null || args.length == 0) {
            return;
        }
        if (tag == null) {
            tag = "UNKNOWN";
        }
        String msg = joinMessage(args);
        // Arguments that are all empty strings, as in info("T", "", ""), join to "" and are
        // dropped.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LogUtils.i(tag, msg);
    }

    public static void warn(String tag, Object... args) {
        if (!isLogEnabled()) {
            return;
        }
        if (args == null || args.length == 0) {
            return;
        }
        if (tag == null) {
            tag = "UNKNOWN";
        }
        String msg = joinMessage(args);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LogUtils.m(tag, msg);
    }

    @NonNull
    private static String joinMessage(Object[] args) {
        // A null argument becomes the text "null" and other objects use toString. For example,
        // info("T", "n=", null, 3) logs "n=null3".
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (arg instanceof String) {
                sb.append((String) arg);
            } else {
                sb.append(arg == null ? "null" : arg.toString());
            }
        }
        String msg = sb.length() == 0 ? "" : sb.toString();
        return msg;
    }

    public static boolean isLogEnabled() {
        // The mode is read on every call, never cached, so switching debug or test mode takes
        // effect immediately.
        return ConfigManager.getInstance(AppContextHolder.getContext()).isDebugMode() || ConfigManager.getInstance(AppContextHolder.getContext()).isTestMode();
    }

    @Deprecated
    public static void log(String tag, boolean warnLevel, String msg) {
        if (!isLogEnabled()) {
            return;
        }
        // Unlike info and warn, this path passes the tag and message straight through, with no
        // null-tag replacement and no empty-message check.
        if (warnLevel) {
            LogUtils.m(tag, msg);
        } else {
            LogUtils.i(tag, msg);
        }
    }

    @Deprecated
    private static void logInternal(String tag, boolean warnLevel, Object... args) {
        if (args == null) {
            return;
        }
        // The mode is checked here and again inside log.
        if (isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                sb.append(arg);
            }
            log(tag, warnLevel, sb.toString());
        }
    }

    @Deprecated
    public static void logDeprecated(String tag, Object... args) {
        logInternal(tag, false, args);
    }
}
