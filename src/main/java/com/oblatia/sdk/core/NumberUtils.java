package com.oblatia.sdk.core;

/** Number checks. */
public class NumberUtils {
    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(String s) { return s != null && s.matches("\\d+"); }
}
