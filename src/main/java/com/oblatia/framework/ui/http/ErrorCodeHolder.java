/*
 * Stores one process-wide int code in a static field that any caller can read or overwrite.
 */
package com.oblatia.framework.ui.http;

public class ErrorCodeHolder {
    private static int code;

    public static int getCode() {
        return code;
    }

    public static void setCode(int code) {
        ErrorCodeHolder.code = code;
    }
}
