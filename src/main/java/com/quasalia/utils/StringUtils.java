package com.quasalia.utils;

/**
 * The text checks and money format under the name the newer my page uses.
 */
public class StringUtils extends StringUtil {

    public static String formatMoney(double value) {
        return StringCheckUtil.formatMoney(value);
    }
}
