/*
 * Reports an error in one of two ways, chosen once when the class loads. In debug mode it throws
 * the throwable wrapped in a RuntimeException; otherwise it logs it, with a null tag becoming
 * "Oblatia" and a null message becoming empty.
 */
package com.oblatia.yunqi.base.debug;

import com.oblatia.common.debug.DebugConfig;
import com.oblatia.sdk.core.LogUtils;

/**
 * 调试模式下直接抛出异常，否则输出错误日志。
 */
public class DebugLogger {

    private static final boolean debugEnabled = DebugConfig.Companion.isEnabled();

    public static void logError(String tag, String message, Throwable throwable){
        if (debugEnabled){
            throw new RuntimeException(throwable);
        }
        LogUtils.logThrowable(tag == null ? "Oblatia" : tag, message == null ? "" : message, throwable);

    }
}
