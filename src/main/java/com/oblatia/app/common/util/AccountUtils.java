package com.oblatia.app.common.util;

/** Account form helpers. */
public class AccountUtils {
    /** Equal texts, where null counts as "" and surrounding spaces are ignored. */
    public static boolean isEqual(String a, String b) {
        return (a == null ? "" : a.trim()).equals(b == null ? "" : b.trim());
    }
}
