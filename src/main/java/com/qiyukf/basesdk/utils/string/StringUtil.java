package com.qiyukf.basesdk.utils.string;

import java.util.UUID;

/**
 * String helpers of the chat kit.
 */
public class StringUtil {
    /** A new random id of 32 hex digits (a UUID without its dashes), for unique file names. */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
