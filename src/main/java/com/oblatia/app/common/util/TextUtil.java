package com.oblatia.app.common.util;

/** Text checks. */
public class TextUtil {
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
}
