package com.oblatia.app.common.util;

/** Another name of the app layer's string helpers. */
public class StringHelper extends StringUtils {
    /** "true" (any case) or "1". */
    public static boolean isTrue(String s) { return s != null && ("true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim())); }
}
