/*
 * Turns counts into short Chinese strings, using 万 for ten thousand and 亿 for a hundred million.
 * It also parses strings to numbers, with 0 as the fallback. formatNumber rounds through
 * DecimalFormat, while formatCount truncates to one decimal by splitting the number's decimal
 * string.
 */
package com.quasalia.task.base;

import com.library.util.EmptyCheckUtil;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String formatNumber(double number) {
        // Negative input is clamped, so -5 formats as "0".
        if (number < 0) {
            number = 0;
        }
        String unit = "";
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(0);
        // A decimal digit is allowed only once a unit applies. With DecimalFormat's default
        // HALF_EVEN rounding, 12345 becomes 1.2345 and then "1.2万", 123456789 becomes "1.2亿", and
        // 12.6 below the threshold becomes "13".
        if (number >= 10000) {
            number = number / 10000;
            df.setMaximumFractionDigits(1);
            if (number >= 10000) {
                number = number / 10000;
                unit = "亿";
            } else {
                unit = "万";
            }
        }
        // Grouping is disabled, so 9999 prints as "9999" rather than "9,999".
        return df.format(number) + unit;
    }

    public static String formatIntegerString(String str_number) {
        // Only plain integers parse, so "12.5" or an out-of-range value formats as "0".
        int number = parseInteger(str_number);
        return formatNumber(number);
    }

    /**
     * 格式化数量
     * 1万以上以10000为单位（万），1亿以上以100000000为单位（亿）；
     * 截取1位小数，小数为0时省略；
     * @param count_str 数据,String类型
     * @return String 格式化后的字符串
     */
    public static String formatCount(String count_str) {
        String count_result = "";
        // Input that EmptyCheckUtil rejects yields an empty string, not "0".
        if (!EmptyCheckUtil.isNotEmpty(count_str)) {
            return count_result;
        }
        double number = parseDouble(count_str);
        String unit = "";
        if (number >= 10000) {
            number = number / 10000;
            if (number >= 10000) {
                number = number / 10000;
                unit = "亿";
            } else {
                unit = "万";
            }
        }
        //截取小数点位数
        String split_str = "\\.";//按小数点分割
        // The digit after the point is cut, not rounded. 15678 becomes 1.5678, giving "1.5万";
        // 20000 becomes 2.0, whose zero digit is dropped, giving "2万".
        String[] arr = String.valueOf(number).split(split_str);
        String integar = null;
        String dot = null;
        if (arr.length > 0) {
            integar = arr[0];
        }
        if (arr.length > 1) {
            dot = arr[1];
        }
        if (EmptyCheckUtil.isNotEmpty(dot)) {
            if (dot.length() > 0) {
                dot = dot.substring(0, 1);
            }
            if ("0".equals(dot) ) {
                dot = null;
            }
            if (EmptyCheckUtil.isNotEmpty(dot)) {
                integar = integar + "." + dot;
            }
        }
        count_result = integar + unit;
        return count_result;
    }

    /**
     * Returns 0 for input that EmptyCheckUtil rejects or that Double.parseDouble cannot read, and
     * logs the parse failure.
     */
    public static double parseDouble(String str_number) {
        double number = 0;
        if (EmptyCheckUtil.isNotEmpty(str_number)) {
            try {
                number = Double.parseDouble(str_number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    public static int parseInteger(String str_number) {
        int number = 0;
        if (EmptyCheckUtil.isNotEmpty(str_number)) {
            try {
                number = Integer.parseInt(str_number);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return number;
    }
}
