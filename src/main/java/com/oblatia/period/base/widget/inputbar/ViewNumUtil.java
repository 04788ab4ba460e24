/*
 * Formats counts into short display strings: values below ten thousand are shown in full, and
 * larger ones as a number of ten-thousands followed by a unit suffix. Both formatCount overloads
 * share formatInternal, which keeps one decimal below 100000; formatReviewCount and
 * formatCountRounded each round in their own way.
 */
package com.oblatia.period.base.widget.inputbar;

import com.oblatia.app.common.util.Helper;
import com.oblatia.sdk.core.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ViewNumUtil {

    private static final String tag = "ViewNumUtil";


    /**
     * Examples: -5 gives "0" and 9999 gives "9999". 12345 gives 1.2345, rounded half-up to 1.2.
     * 20000 gives 2.0, printed without the decimal only when allowInteger is true. 99999 rounds up
     * to 10.0.
     */
    private static String formatInternal(final int number, final boolean allowInteger) {
        int count = number;
        if (count < 0) count = 0;
        String result = "";
        if (count < 10000) {
            result = String.valueOf(count);
        } else if (count < 100000) {
            // 以“万位”为单位，保留一位小数
            BigDecimal bLike = new BigDecimal(count / 10000F).setScale(1,
                    RoundingMode.HALF_UP);

            if (allowInteger && bLike != null && (bLike.doubleValue() + "").endsWith(".0")) {
                // 要求去掉小数点
                result = String.valueOf(bLike.intValue()) + "万";
            } else {
                result = String.valueOf(bLike.doubleValue()) + "万";
            }
        } else {
            // From 100000 upward only whole units are kept, e.g. 125000 / 10000 = 12.5 rounds to
            // 13.
            int tmp = Math.round(count / 10000F);
            result = String.valueOf(tmp) + "万";
        }

        return result;
    }


    /**
     * 将数值转为字符串显示 -- 只支持小数
     */
    public static String formatCount(final int number) {
        return formatInternal(number, false);
    }

    /**
     * 将数值转为字符串显示
     *
     * @param allowInteger 是否允许整数，即：如果小数点后是零，是否要去掉
     */
    public static String formatCount(final int number, final boolean allowInteger) {
        return formatInternal(number, allowInteger);
    }


    /**
     * 评论数量转为字符串显示
     */
    public static String formatReviewCount(int count) {
        String viewCount = "";
        if (count > 9999) {
            // Rounds to one decimal in tens of thousands: 12345 / 1000 = 12.345, rounded to 12,
            // then divided by 10 gives 1.2. Counts up to 9999, including negative ones, are
            // printed as they are.
            float vcount = count * 1.0f / 1000;
            vcount = (float) Math.round(vcount) / 10;
            LogUtils.debug(tag, "total_review:" + count + ",四舍五入转换后的数据：" + vcount);
            viewCount = Helper.formatNumber(vcount) + "\u4e07";
        } else {
            viewCount = count + "";
        }
        return viewCount;
    }

    /**
     * 将数值转为字符串显示  ---- 四舍五入进位的
     */
    public static String formatCountRounded(int count) {
        String viewCount = String.valueOf(count);
        try {
            if (count > 9999) {
                // Rounds to whole tens of thousands: 14999 gives 1 and 15000 gives 2.
                viewCount = Math.round(count / 10000.0) + "\u4e07";
                return viewCount;
            }
            viewCount = count + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewCount;
    }

}
