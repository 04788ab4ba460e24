/*
 * Formats a like or comment count for display. Zero becomes the caller's string. Counts from ten
 * thousand show one decimal with 万, and counts from a hundred million one decimal with 亿. Smaller
 * counts print as digits.
 */
package com.velmefen.seeyou.ui.activity.community.util;

/**
 * 数字转换
 */
public class CountFormatter {

    /**
     * 千
     */
    private static final int THOUSAND  = 1000;
    /**
     * 万
     */
    private static final int TEN_THOUSAND  = 10000;
    /**
     * 十万
     */
    private static final int HUNDRED_THOUSAND  = 100000;
    /**
     * 百万
     */
    private static final int MILLION  = 1000000;
    /**
     * 千万
     */
    private static final int TEN_MILLION  = 10000000;
    /**
     * 亿
     */
    private static final int HUNDRED_MILLION  = 100000000;

    /**
     * 转换点赞与评论数
     * @param num 数量
     * @param defaultString 当数量为0，用传参字符串
     * @return 转换后的字符串
     */
    public static String formatCount(long num, String defaultString) {
        String result = null;
        if(num == 0){
            return defaultString;
        }

        if (num >= HUNDRED_MILLION) {
            // Truncates rather than rounds: 1,234,567,890 gives floor(123.4…) = 123, shown as
            // 12.3亿.
            double temp = Math.floor(num / (TEN_MILLION * 1.0));
            result = temp / 10 + "";
            if (result.contains(".0")) {
                result = result.substring(0, result.indexOf(".0")) + "亿";
            } else {
                result += "亿";
            }
        }else if (num >= HUNDRED_THOUSAND) {
            double temp = Math.floor(num / (THOUSAND * 1.0));
            result = temp / 10 + "";
            if (result.contains(".0")) {
                result = result.substring(0, result.indexOf(".0")) + "万";
            } else {
                result += "万";
            }
        } else if (num >= TEN_THOUSAND) {
            // For example, 19,999 gives floor(19.999) = 19, so 1.9万. 20,000 gives 2.0, which the
            // ".0" branch trims to 2万.
            double temp = Math.floor(num / (THOUSAND * 1.0));
            result = temp / 10 + "";
            if (result.contains(".0")) {
                result = result.substring(0, result.indexOf(".0")) + "万";
            } else {
                result += "万";
            }
        } else {

            // Counts below ten thousand, negative ones included, print as plain digits.
            result = String.valueOf(num);

        }
        return result;
    }
}
