package com.library.util;

import android.graphics.Color;
import android.util.Log;

import java.util.Collection;

/** Null and emptiness checks for strings, collections and byte arrays. */
public class EmptyCheckUtil {

    public static boolean isNotEmpty(CharSequence s) { return s != null && s.length() > 0; }

    public static boolean isNotEmpty(Collection<?> c) { return c != null && !c.isEmpty(); }

    public static boolean isNotEmpty(byte[] b) { return b != null && b.length > 0; }

    public static boolean isEmpty(CharSequence s) { return !isNotEmpty(s); }

    public static boolean isEmpty(Collection<?> c) { return !isNotEmpty(c); }

    public static boolean hasText(String s) { return isNotEmpty(s); }

    public static boolean hasValue(String s) { return isNotEmpty(s); }

    public static boolean isValid(String s) { return isNotEmpty(s); }

    public static boolean isNonEmpty(String s) { return isNotEmpty(s); }

    public static boolean isNotNull(String s) { return isNotEmpty(s); }

    public static boolean isStringNotEmpty(String s) { return isNotEmpty(s); }

    public static boolean isNotEmptyStr(String s) { return isNotEmpty(s); }

    public static boolean isNotEmptyString(String s) { return isNotEmpty(s); }

    public static boolean isNotEmptyText(String s) { return isNotEmpty(s); }

    public static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }

    public static boolean isNotBlank(String s) { return !isBlank(s); }

    public static boolean isNumeric(String s) { return isNotEmpty(s) && s.matches("-?\\d+"); }

    public static boolean isValidColor(String s) {
        if (isBlank(s)) return false;
        try {
            Color.parseColor(s.trim());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean isColorValue(String s) { return isValidColor(s); }

    public static boolean hasItems(Collection<?> c) { return isNotEmpty(c); }

    public static boolean hasElements(Collection<?> c) { return isNotEmpty(c); }

    public static boolean isListNotEmpty(Collection<?> c) { return isNotEmpty(c); }

    public static boolean isNotEmptyList(Collection<?> c) { return isNotEmpty(c); }

    public static boolean isCollectionNotEmpty(Collection<?> c) { return isNotEmpty(c); }

    public static boolean isNotEmptyCollection(Collection<?> c) { return isNotEmpty(c); }

    public static boolean hasContent(byte[] b) { return isNotEmpty(b); }

    public static boolean isBytesNotEmpty(byte[] b) { return isNotEmpty(b); }

    public static boolean isNotEmptyArray(byte[] b) { return isNotEmpty(b); }

    public static boolean isNotEmptyBytes(byte[] b) { return isNotEmpty(b); }

    public static void logBytes(String tag, byte[] b) {
        Log.d(tag, b == null ? "bytes: null" : "bytes: " + b.length);
    }
}
