/*
 * Writes log lines through DebugLog and then forwards the same level, tag, message and throwable
 * to each ILogger added with addLogger. Every public method first asks isEnabled, which returns
 * true for any tag, so each call reaches both DebugLog and the registered loggers. The
 * debugIfEnabled variants add a second gate that is open only when the debug configuration is on
 * and the yunyu_hf_log flag is set. The level handed to the loggers is an android.util.Log
 * constant picked by the method name, independent of which DebugLog method writes the line.
 */
package com.oblatia.yunqi.base.utils;

import android.util.Log;

import com.oblatia.common.debug.DebugConfig;
import com.oblatia.common.utils.DebugLog;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.utils.debug.DebugKvStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 统一的日志输出，并分发给已注册的 ILogger。
 */

public class AppLogger {

    /**
     * CopyOnWriteArrayList lets dispatchToLoggers iterate a snapshot while another thread adds a
     * logger, with no locking and no ConcurrentModificationException; nothing here removes
     * entries, so a logger stays registered once added.
     */
    private static final List<ILogger> loggers = new CopyOnWriteArrayList<>();

    /**
     * The tag is ignored and true is returned, so this check never filters a call.
     */
    private static boolean isEnabled(String tag) {
        return true;
    }

    /**
     * Add Logger extender
     */
    public static void addLogger(ILogger iLogger) {
        // Duplicates are not filtered: adding the same logger twice makes it receive every message
        // twice.
        loggers.add(iLogger);
    }

    public static void debug(String tag, String msg) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.info(tag, msg);
            dispatchToLoggers(Log.DEBUG, tag, msg, null);
        }
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.error(tag, msg, throwable);
            dispatchToLoggers(Log.DEBUG, tag, msg, throwable);
        }
    }

    public static void error(String tag, String msg) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.warn(tag, msg);
            dispatchToLoggers(Log.ERROR, tag, msg, null);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            // Unlike the other methods, registered loggers receive this message before DebugLog
            // does.
            dispatchToLoggers(Log.ERROR, tag, msg, throwable);
            DebugLog.warnWithThrowable(tag, msg, throwable);
        }
    }

    /**
     * Loggers run in registration order on the caller's thread; an exception thrown by one is not
     * caught here, so later loggers are skipped and it propagates to the caller.
     */
    private static void dispatchToLoggers(int level, String tag, String message, Throwable tr) {
        for (ILogger logger : loggers) {
            logger.log(level, tag, message, tr);
        }
    }

    public static void debugIfEnabled(String tag, String message) {
        if (isYunyuHfLogEnabled()) {
            debug(tag, message);
        }
    }

    public static void debugIfEnabled(String tag, String msg, Throwable throwable) {
        if (isYunyuHfLogEnabled()) {
            debug(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.verbose(tag, msg);
            dispatchToLoggers(Log.INFO, tag, msg, null);
        }
    }

    public static void info(String tag, String message, Throwable throwable) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.verboseWithThrowable(tag, message, throwable);
            dispatchToLoggers(Log.INFO, tag, message, throwable);
        }
    }

    /**
     * 调试模式下且开启 yunyu_hf_log 开关时才输出
     */
    private static boolean isYunyuHfLogEnabled() {
        // The && short-circuits, so the key-value store is consulted only when the debug
        // configuration is on; a missing key reads as false, and the flag is read again on every
        // call.
        boolean isEnabled =
                DebugConfig.Companion.isEnabled() &&
                        DebugKvStore.getInstance(AppContextHolder.getContext()).getBoolean("yunyu_hf_log", false);
        return isEnabled;
    }

    /**
     * 输出日志，并附带当前调用栈
     */
    public static void debugWithStack(String tag, String msg) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.errorWithStackTrace(tag, msg);
            // The Throwable is created here, so the loggers receive the stack of this call site as
            // tr even though no error occurred.
            dispatchToLoggers(Log.DEBUG, tag, msg, new Throwable());
        }
    }

    public static void verbose(String tag, String msg) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.wtf(tag, msg);
            dispatchToLoggers(Log.VERBOSE, tag, msg, null);
        }
    }

    public static void verbose(String tag, String message, Throwable throwable) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.wtfWithThrowable(tag, message, throwable);
            dispatchToLoggers(Log.VERBOSE, tag, message, throwable);
        }
    }

    public static void warn(String tag, String msg) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.fatal(tag, msg);
            dispatchToLoggers(Log.WARN, tag, msg, null);
        }
    }

    public static void warn(String tag, String msg, Throwable throwable) {
        boolean enabled = isEnabled(tag);
        if (enabled) {
            DebugLog.fatalWithThrowable(tag, msg, throwable);
            dispatchToLoggers(Log.WARN, tag, msg, throwable);
        }
    }

}
