/*
 * Formats counts into short strings using 万 for ten-thousands and 亿 for hundred-millions, and
 * parses strings to numbers or colors with fallbacks instead of exceptions. formatCount and
 * formatCountWithW round with DecimalFormat, while formatShortNumber truncates to one decimal. The
 * parse helpers return 0 or a given default for empty or malformed input.
 */
package com.quasalia.utils;

import android.graphics.Color;

import com.library.util.EmptyCheckUtil;
import com.oblatia.sdk.core.StringUtils;

import java.text.DecimalFormat;

/**
 * Number相关的操作类
 */
public class NumberFormatUtils {

    public static String formatCount(double count) {
        // Negative counts are clamped to 0.
        if (count < 0) {
            count = 0;
        }
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        // Below 10000 the value is rounded to a whole number using DecimalFormat's default
        // HALF_EVEN, so 2.5 gives '2'. 9999.6 gives '10000' with no suffix, because the threshold
        // is tested before rounding.
        format.setMaximumFractionDigits(0);
        String suffix = "";

        if (count >= 10000) {
            count = count / 10000f;
            // Allows one decimal after scaling. For example, 12345 becomes 1.2345 and then '1.2万';
            // 123456789 is divided twice to 1.23456789 and gives '1.2亿'.
            format.setMaximumFractionDigits(1);
            if (count >= 10000) {
                count = count / 10000f;
                suffix = "亿";
            } else {
                suffix = "万";
            }
        }
        return format.format(count) + suffix;
    }

    public static String formatCountString(String count) {
        // parseIntSafe rejects decimals, so '12.5' is formatted as '0'.
        return formatCount(parseIntSafe(count));
    }

    public static double parseDoubleSafe(String num) {
        try {
            if (EmptyCheckUtil.isNotEmpty(num)) {
                // Empty or malformed text gives 0, so a real 0 and a failure look the same.
                return Double.parseDouble(num);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatShortNumber(String number) {
        // Empty input yields an empty string rather than '0'.
        if (!EmptyCheckUtil.isNotEmpty(number)) {
            return "";
        }

        // Unlike formatCount, negative values are not clamped.
        double count = parseDoubleSafe(number);
        String suffix = "";

        if (count >= 10000) {
            count = count / 10000f;
            if (count >= 10000) {
                count = count / 10000f;
                suffix = "亿";
            } else {
                suffix = "万";
            }
        }

        String finalNumber;
        // Splits the double's text at the point and keeps one digit, truncating rather than
        // rounding. For example, 15678 becomes 1.5678 and then '1.5万'; 20000 becomes 2.0, its '0'
        // decimal is dropped, and the result is '2万'.
        String[] numberAndDecimal = String.valueOf(count).split("\\.");
        String integer = null, decimal = null;
        if (numberAndDecimal.length > 0) {
            integer = numberAndDecimal[0];
        }

        if (numberAndDecimal.length > 1) {
            decimal = numberAndDecimal[1];
        }

        if (EmptyCheckUtil.isNotEmpty(decimal)) {
            if (decimal.length() > 0) {
                decimal = decimal.substring(0, 1);
            }
            if ("0".equals(decimal)) {
                decimal = null;
            }

            if (EmptyCheckUtil.isNotEmpty(decimal)) {
                finalNumber = integer + "." + decimal;
            } else {
                finalNumber = integer;
            }
        } else {
            finalNumber = integer;
        }
        return finalNumber + suffix;
    }

    public static String formatCountWithW(double count) {
        if (count < 0) {
            count = 0;
        }
        DecimalFormat format = new DecimalFormat();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(0);
        String suffix = "";

        if (count >= 10000) {
            count = count / 10000f;
            format.setMaximumFractionDigits(1);
            if (count >= 10000) {
                count = count / 10000f;
                suffix = "亿";
            } else {
                // 'W' takes the place of 万; otherwise this matches formatCount.
                suffix = "W";
            }
        }

        return format.format(count) + suffix;
    }

    public static boolean hasText(String str) {
        return StringUtils.isNotBlank(str);
    }

    public static int parseColorOrDefault(String colorString, int defaultColor) {
        try {
            // Only '#'-prefixed strings are parsed, so 'red' returns defaultColor.
            if (EmptyCheckUtil.isNotEmpty(colorString) && colorString.startsWith("#")) {
                return Color.parseColor(colorString);
            }
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException for text such as '#XYZ', which
            // lands here and returns defaultColor.
            e.printStackTrace();
        } catch (Throwable e) {
        }
        return defaultColor;
    }

    public static int parseIntSafe(String num) {
        try {
            if (EmptyCheckUtil.isNotEmpty(num)) {
                return Integer.parseInt(num);
            }
        } catch (NumberFormatException e) {
            // '3000000000' overflows int and throws here, giving 0 like empty input does.
            e.printStackTrace();
        }
        return 0;
    }
}
