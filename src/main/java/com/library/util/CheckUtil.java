package com.library.util;

import java.util.Collection;

/** Checks of text, links, lists and bytes before use. */
public class CheckUtil {
    public static boolean isNotEmpty(String s) { return s != null && !s.isEmpty(); }

    public static boolean isValid(String s) { return s != null && !s.trim().isEmpty() && !"null".equalsIgnoreCase(s.trim()); }

    public static boolean isValidUrl(String url) { return isValid(url) && (url.startsWith("http://") || url.startsWith("https://")); }

    public static boolean isNotEmptyList(Collection<?> list) { return list != null && !list.isEmpty(); }

    public static boolean hasBytes(byte[] bytes) { return bytes != null && bytes.length > 0; }
}
