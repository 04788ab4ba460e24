package com.library.util;

/** Text checks. */
public class StringUtil {
    public static boolean isNotEmpty(String s) { return s != null && !s.isEmpty(); }
}
