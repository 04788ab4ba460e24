package com.oblatia.app.common.util;

/** Text lengths as the share limits count them. */
public class TextCountUtils {
    /** A wide character counts 2, an ASCII one 1. */
    public static int countText(String s) { return StringCheckUtils.getDisplayLength(s); }
}
