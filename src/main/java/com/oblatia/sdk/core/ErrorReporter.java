package com.oblatia.sdk.core;

/** Reports error codes to the log. */
public class ErrorReporter {
    public static void report(String code) { LogUtils.e("ErrorReporter", "error code: " + code); }
}
