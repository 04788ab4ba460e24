package com.library.util;

/** Scaling of pixel sizes, rounded to whole pixels. */
public class NumberUtil {
    public static int multiplyScale(int value, float scale) { return Math.round(value * scale); }

    public static int divide(int value, double divisor) { return divisor == 0 ? 0 : (int) Math.round(value / divisor); }
}
