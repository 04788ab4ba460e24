/*
 * Static logging facade over LogUtils that adds detail to tags in debug mode. The debug flag is
 * read once from DebugConfig when the class loads. info, verbose, error, wtf, fatal and their
 * throwable variants forward to LogUtils and then to writeToFile. warn and warnWithThrowable call
 * throwIfDebug instead, so in debug mode every warning also throws at the caller.
 */
package com.oblatia.common.utils;

import android.os.Handler;

import com.oblatia.common.debug.DebugConfig;
import com.oblatia.sdk.core.LogUtils;

import java.io.FileOutputStream;

public class DebugLog {
    private static FileOutputStream logFileStream;
    private static Handler uiHandler;
    /**
     * Fixed for the life of the process; changing DebugConfig later has no effect here.
     */
    private static final boolean debugEnabled = DebugConfig.Companion.isEnabled();

    // --- 日志方法 ---

    public static void info(String tag, String msg) {
        LogUtils.info(buildTag(tag), msg);
        writeToFile(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        LogUtils.error(buildTag(tag), msg, t);
        writeToFile(tag, msg, t);
    }

    /**
     * Logs first and then, in debug mode, throws, so the message reaches the log before the
     * exception propagates.
     */
    public static void warn(String tag, String msg) {
        LogUtils.warn(buildTag(tag), msg);
        throwIfDebug(msg, null);
    }

    public static void warnWithThrowable(String tag, String msg, Throwable t) {
        LogUtils.warnWithThrowable(buildTag(tag), msg, t);
        throwIfDebug(msg, t);
    }

    /**
     * A null tag becomes empty. With debug on, tag "Net" on thread "main" yields
     * "Yunqi_Net[main]"; otherwise the tag is returned unchanged.
     */
    private static String buildTag(String tag) {
        if (tag == null) {
            tag = "";
        }
        if (debugEnabled) {
            return "Yunqi_" + tag + "[" + Thread.currentThread().getName() + "]";
        }
        return tag;
    }

    public static void verbose(String tag, String msg) {
        LogUtils.verbose(buildTag(tag), msg);
        writeToFile(tag, msg, null);
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable t) {
        LogUtils.verboseWithThrowable(buildTag(tag), msg, t);
        writeToFile(tag, msg, t);
    }

    public static void errorWithStackTrace(String tag, String msg) {
        // A new Throwable records the caller's stack, so the log shows the call site without a
        // real exception.
        error(tag, msg, new Throwable());
    }

    /**
     * Only in debug mode: a RuntimeException cause is rethrown as is, any other throwable is
     * wrapped together with msg, and no throwable yields a new RuntimeException carrying msg.
     */
    private static void throwIfDebug(String msg, Throwable t) {
        if (debugEnabled) {
            if (t != null) {
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                } else {
                    throw new RuntimeException(msg, t);
                }
            } else {
                throw new RuntimeException(msg);
            }
        }
    }

    public static void wtf(String tag, String msg) {
        LogUtils.wtf(buildTag(tag), msg);
        writeToFile(tag, msg, null);
    }

    public static void wtfWithThrowable(String tag, String msg, Throwable t) {
        LogUtils.wtfWithThrowable(buildTag(tag), msg, t);
        writeToFile(tag, msg, t);
    }

    public static void fatal(String tag, String msg) {
        LogUtils.fatal(buildTag(tag), msg);
        writeToFile(tag, msg, null);
    }

    public static void fatalWithThrowable(String tag, String msg, Throwable t) {
        LogUtils.fatalWithThrowable(buildTag(tag), msg, t);
        writeToFile(tag, msg, t);
    }

    private static void writeToFile(String tag, String msg, Throwable t) {
        if (!debugEnabled) {
            return;
        }
    }
}
