package com.quasalia.utils;

import java.util.Collection;

/**
 * The text and number checks under the name most callers use: StringCheckUtil holds them, and the
 * other names here are the same checks.
 */
public class TextFormatUtils extends StringCheckUtil {

    public static boolean isNotEmpty(String text) {
        return isValidText(text);
    }

    public static boolean isNotEmptyText(String text) {
        return isValidText(text);
    }

    public static boolean hasText(String text) {
        return isValidText(text);
    }

    public static boolean hasValue(String text) {
        return isValidText(text);
    }

    public static boolean isValid(String text) {
        return isValidText(text);
    }

    public static boolean isNotEmptyList(Collection<?> col) {
        return isCollectionNotEmpty(col);
    }

    public static boolean isListNotEmpty(Collection<?> col) {
        return isCollectionNotEmpty(col);
    }

    public static boolean hasContent(byte[] bytes) {
        return isBytesNotEmpty(bytes);
    }

    public static boolean isNotEmptyBytes(byte[] bytes) {
        return isBytesNotEmpty(bytes);
    }

    public static void printFailure(String tag, byte[] bytes) {
        logBytes(tag, bytes);
    }

    public static void logFailure(String tag, byte[] bytes) {
        logBytes(tag, bytes);
    }

    public static double divideFormat(double value, int divide, String pattern) {
        return divideAndFormat(value, divide, pattern);
    }
}
