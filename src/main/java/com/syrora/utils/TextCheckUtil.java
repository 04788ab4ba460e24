package com.syrora.utils;

/** Text checks: empty means null, blank or the text "null". */
public class TextCheckUtil {
    public static boolean isEmpty(String s) { return s == null || s.trim().isEmpty() || "null".equalsIgnoreCase(s.trim()); }
}
