package com.quasalia.utils;

/**
 * The text checks under the name the older screens use: TextFormatUtils and StringCheckUtil hold
 * them, and the other names here are the same checks.
 */
public class StringUtil extends TextFormatUtils {

    public static boolean isEmpty(String text) {
        return !isValidText(text);
    }

    public static boolean isNotEmpty(java.util.Collection<?> col) {
        return isCollectionNotEmpty(col);
    }

    public static boolean isNotEmpty(byte[] bytes) {
        return isBytesNotEmpty(bytes);
    }

    public static boolean hasData(byte[] bytes) {
        return isBytesNotEmpty(bytes);
    }

    public static boolean hasBytes(byte[] bytes) {
        return isBytesNotEmpty(bytes);
    }

    public static boolean isNotEmptyArray(byte[] bytes) {
        return isBytesNotEmpty(bytes);
    }

    public static void printResponse(String tag, byte[] bytes) {
        logBytes(tag, bytes);
    }

    public static void logResponse(String tag, byte[] bytes) {
        logBytes(tag, bytes);
    }

    public static void printBytes(String tag, byte[] bytes) {
        logBytes(tag, bytes);
    }

    public static void logWithBytes(String tag, byte[] bytes) {
        logBytes(tag, bytes);
    }

    public static String formatNumber(String number, String pattern) {
        return formatWithPattern(number, pattern);
    }

    public static String formatAmount(double value) {
        return formatMoneyWithComma(value);
    }
}
