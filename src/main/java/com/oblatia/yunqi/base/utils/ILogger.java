package com.oblatia.yunqi.base.utils;

/** Gets each line that AppLogger writes: its android.util.Log priority, tag, message and throwable. */
public interface ILogger {
    void log(int level, String tag, String message, Throwable tr);
}
