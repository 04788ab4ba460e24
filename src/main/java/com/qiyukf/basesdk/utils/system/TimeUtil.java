package com.qiyukf.basesdk.utils.system;

/**
 * The clock that the chat kit stamps messages with.
 */
public class TimeUtil {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
