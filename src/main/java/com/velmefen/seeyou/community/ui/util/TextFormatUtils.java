/*
 * Turns counts, timestamps, durations and raw text into short display strings for a
 * Chinese-language UI. Counts become plain numbers or values in 万 (ten thousand) or 亿 (hundred
 * million), each method with its own rounding rule; timestamps become relative labels or compact
 * dates; strings get trimmed, truncated or have repeated characters merged. Every method is static
 * and keeps no state, so each call stands alone. The 亿/万 formatters reuse formatScaled,
 * formatOrDefault reuses formatWanOrRaw and formatWanSimple, and the duration and text helpers use
 * isNullOrEmpty. Date parsing and regex failures are caught inside those methods and turned into a
 * fallback string or false.
 */
package com.velmefen.seeyou.community.ui.util;

import android.text.TextUtils;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {
    /**
     * 千
     */
    public final static int THOUSAND = 1000;
    /**
     * 万
     */
    public final static int TEN_THOUSAND = 10000;

    /**
     * 10万
     */
    public final static int HUNDRED_THOUSAND = 100000;

    /**
     * 100w
     */
    public final static int MILLION = 1000000;

    /**
     * 1000w
     */
    public final static int TEN_MILLION = 10000000;

    /**
     * 亿
     */
    public final static int HUNDRED_MILLION = 100000000;
    /**
     * 锚点的正则
     * （注：当a标签间换行会导致判断出错该处先这样处理，后面再修改）
     */
    private static final String LINK_PATTERN = "<a[^>]*?>[\\s\\S]*?<\\/a>";


    /**
     * 去除字符串两端的空格
     *
     * @param str
     * @return
     */
    public static String trimSpaces(String str) {
        // Null, empty or whitespace-only input (anything trim() reduces to nothing) yields an
        // empty string, never null.
        if (StringUtils.isEmpty(str) || StringUtils.isEmpty(str.trim()))
            return "";
        // Only the plain space U+0020 is peeled off here, so a leading tab or newline stops the
        // loop: "\t a " becomes "\t a".
        while (str.startsWith(" ")) {
            str = str.substring(1);
        }
        while (str.endsWith(" ")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Cuts content to length UTF-16 chars and appends "…" only when it was longer. If the last
     * kept char is a high surrogate, the cut moves one further so the pair stays whole: length 3
     * on "ab" + pair + "c" keeps "ab" + pair + "…". Null returns null. A length of 0 or less makes
     * charAt throw, which is logged, and the untouched content is returned.
     */
    public static String truncateWithEllipsis(String content, int length) {
        if (content == null) {
            return null;
        }
        try {
            String resultString = content;
            if (content.length() > length) {
                char lastChar = content.charAt(length - 1);
                if (Character.isHighSurrogate(lastChar)) {
                    // length + 1 is in range here because content.length() > length.
                    resultString = content.substring(0, length + 1);
                    resultString += "…";
                } else {
                    resultString = content.substring(0, length);
                    resultString += "…";
                }
            }

            return resultString;
        } catch (Exception e) {
            LogUtils.l("truncate", "Fail to truncate", e);
        }
        return content;
    }

    /**
     * 以字母为统计依据，如果遇到代理对，也统计为一个
     *
     * @param content 字符串内容
     * @param length  长度
     * @return 返回结果带上了省略号。如果长度不够的话，不带省略号
     */
    public static String truncateByCodePoints(String content, int length) {
        if (content == null) {
            return null;
        }
        // tempLength counts code points seen so far and endIndex is the last char index to keep,
        // so the result is substring(0, endIndex + 1).
        int tempLength = 0;
        int endIndex = 0;
        try {
            for (int i = 0; i < content.length(); i++) {
                char lastChar = content.charAt(i);
                if (Character.isHighSurrogate(lastChar)) {
                    // 是代理对的前半部分
                    if (i < content.length() - 1) {
                        // Skip the low half too and count the pair as one code point; a high
                        // surrogate in the very last slot is left uncounted and excluded.
                        i++;
                        tempLength++;
                        endIndex = i;
                    }
                } else {
                    tempLength++;
                    endIndex = i;
                }
                // Stop once the requested count is reached; for a length of 0 or less this never
                // matches and the whole string is kept.
                if (tempLength == length) {
                    break;
                }
            }

            // The ellipsis is added only if chars remain after endIndex: "abcd" with length 2
            // gives endIndex 1 and "ab…", with length 4 it gives "abcd".
            String dimension = endIndex < content.length() - 1 ? "…" : "";

            return content.substring(0, endIndex + 1) + dimension;
        } catch (Exception e) {
            // Any exception in the loop or substring, such as an index out of range, falls back to
            // the char-based truncateWithEllipsis.
            return truncateWithEllipsis(content, length);
        }
    }

    /**
     * 普通方法 根据数量返回万/亿/格式化数字
     *
     * @param count 数量
     * @return
     */
    public static String formatCount(int count) {
        // Values 0–9999 print as they are. Up to 99,999,999 the result is whole 万 plus one
        // truncated decimal taken from the thousands digit, and from 100,000,000 the same scheme
        // is used in 亿.
        int extra = 0;
        int base = 0;
        if (count >= 0 && count <= TextFormatUtils.TEN_THOUSAND - 1) {
            return String.valueOf(count);
        }

        if (count >= TextFormatUtils.TEN_THOUSAND && count <= TextFormatUtils.HUNDRED_MILLION - 1) {
            base = count / TextFormatUtils.TEN_THOUSAND;
            // extra is the thousands digit, truncated, not rounded: 123456 gives base 12, extra 3,
            // "12.3万"; 120999 gives extra 0 and "12万".
            extra = (count % TextFormatUtils.TEN_THOUSAND) / TextFormatUtils.THOUSAND;
            if (extra == 0) {
                return base + "万";
            } else {
                return base + "." + extra + "万";
            }
        }

        // The previous branch already covers everything below HUNDRED_MILLION, so only counts of
        // one 亿 or more get here: 250,000,000 gives base 2, extra 5, "2.5亿".
        if (count >= TextFormatUtils.TEN_MILLION) {
            base = count / TextFormatUtils.HUNDRED_MILLION;
            extra = (count % TextFormatUtils.HUNDRED_MILLION) / TextFormatUtils.TEN_MILLION;
            if (extra == 0) {
                return base + "亿";
            } else {
                return base + "." + extra + "亿";
            }
        }
        // Only negative counts reach this line.
        return String.valueOf(count);
    }


    /**
     * 类似，刚刚、几分钟前等字样，主要用于人的一些动态信息
     *
     * @param gmtModified
     * @return 类似，刚刚、几分钟前等字样
     */
    public static String formatFriendlyDate(String gmtModified) {
        // Returns "" for empty input and "-" when the text doesn't parse as yyyy-M-d HH:mm:ss.
        // Otherwise the elapsed time picks the label: 1–3 whole days gives "N天前"; 4 days or more
        // gives the date (month-day this year, year-month-day otherwise); then whole hours, then
        // whole minutes; anything under a minute becomes "刚刚".
        try {

            String diary = "-";
            if (TextUtils.isEmpty(gmtModified)) {
                return "";
            }

            SimpleDateFormat convertFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            Date gmtModifyDate = convertFormat.parse(gmtModified);

            Calendar gmtCalendar = Calendar.getInstance();
            gmtCalendar.setTime(gmtModifyDate);
            // Elapsed time is measured from the millis of the formatter's own calendar after
            // parse, while gmtCalendar, set from the returned Date, supplies the year and day of
            // month.
            Calendar calendarGMT = convertFormat.getCalendar();

            Calendar rightNow = Calendar.getInstance();

            // These products fit in int (a day is 86,400,000 ms) before widening to long.
            long aDay = 24 * 60 * 60 * 1000;
            long aHour = 60 * 60 * 1000;
            long aMinute = 60 * 1000;

            long today = rightNow.getTimeInMillis();
            long gmtTime = calendarGMT.getTimeInMillis();

            long day = 0, hour = 0, minute = 0;
            // A timestamp in the future gives a negative between. Division truncates toward zero,
            // so day, hour and minute are all 0 or negative and the result falls to "刚刚".
            long between = today - gmtTime;

            // Each unit is counted from the same span on its own: 90 minutes gives day 0, hour 1,
            // minute 90, so the hour branch wins with "1小时前".
            day = between / aDay;
            hour = between / aHour;
            minute = between / aMinute;

            if (day > 0 && day < 4) {
                diary = day + "天前";
            } else if (day >= 4) {
                if (gmtCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(
                        Calendar.YEAR)) {
                    // getMonth() is zero-based, hence + 1. Left-to-right evaluation adds the ints
                    // before the string concatenation, so March prints "3-" rather than "21-".
                    diary = gmtModifyDate.getMonth() + 1 + "-"
                            + gmtCalendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    diary = gmtCalendar.get(Calendar.YEAR) + "-"
                            + (gmtModifyDate.getMonth() + 1) + "-"
                            + gmtCalendar.get(Calendar.DAY_OF_MONTH);
                }
            } else if (hour > 0) {
                diary = hour + "小时前";
            } else if (minute > 0) {
                diary = minute + "分钟前";
            } else {
                diary = "刚刚";
                LogUtils.i("StringUtils", "内容：" + gmtModified + "--->day:" + day + "--->hour:" + hour + "---->minute:" + minute);
            }

            return diary;
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * @param gmtModified
     * @return 日志缩略页时间
     */
    public static String formatDateTime(String gmtModified) {
        // Parses yyyy-MM-dd HH:mm:ss and re-renders it without seconds or zero padding: "M-d H:mm"
        // when the year matches the current one, "yyyy-M-d H:mm" otherwise. Empty input gives ""
        // and a parse failure gives "-".
        try {
            if (TextUtils.isEmpty(gmtModified)) {
                return "";
            }

            SimpleDateFormat convertFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date gmtModifyDate = convertFormat.parse(gmtModified);

            Calendar gregorianCalendar = Calendar.getInstance();
            gregorianCalendar.setTime(gmtModifyDate);
            SimpleDateFormat formatYear = new SimpleDateFormat("yyyy-M-d H:mm");
            SimpleDateFormat formatNormal = new SimpleDateFormat("M-d H:mm");

            if (gregorianCalendar.get(Calendar.YEAR) == Calendar.getInstance().get(
                    Calendar.YEAR)) {
                return formatNormal.format(gregorianCalendar.getTime());
            }
            return formatYear.format(gregorianCalendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "-";
        }
    }

    /**
     * 大于等于10万时以万为单位四舍五入取整，大于等于1万时以万为单位保留1位小数
     *
     * @param num 原始数据
     * @return 根据数量返回万格式化数字，为0时返回空字符串
     */
    public static String formatWanCount(long num) {
        // At 100,000 and above, the 万 value is rounded to a whole number (382523 → 38.25 → "38万").
        // From 10,000 it keeps one rounded decimal (72350 → 72 thousands → "7.2万"; 70400 → "7.0" →
        // "7万"). Below that the raw number is returned, except 0, which gives an empty string.
        String result = "";
        if (num >= HUNDRED_THOUSAND) { // >=10w 万以上显示整数位
            // Casting the rounded long to double makes the text end in ".0", which the next lines
            // strip.
            String count = (double) Math.round(num / 10000.0) + "";
            if (count.contains(".0")) {
                count = count.substring(0, count.indexOf(".0"));
            }
            result = count + "万";
        } else if (num >= TEN_THOUSAND) {
            // Math.round(num / 1000.0) counts whole thousands and / 10.0 turns that into 万 with
            // one decimal; 99960 rounds to 100 and prints "10万".
            String count = Math.round(num / 1000.0) / 10.0 + "";
            if (count.contains(".0")) {
                count = count.substring(0, count.indexOf(".0"));
            }
            result = count + "万";
        } else if (num != 0) {
            result = num + "";
        } else {
            result = "";
        }
        return result;

    }

    /**
     * @param num  原始数据
     * @param base 参考值
     * @return 大于等于base时以万为单位保留1位小数（向下取），否则返回原数字
     */
    public static String formatWanOrRaw(int num, int base) {
        // The floor keeps one decimal without rounding up, and the double result always prints a
        // decimal: 15999 gives "1.5万", 20000 gives "2.0万".
        if (num >= base) {
            return (Math.floor((num / 10000.0f) * 10) / 10) + "万";
        }
        return num + "";
    }

    /**
     * 普通方法 数字大于等于10万的时候按万为单位取整显示 并去除最后一位，如382523 ==> 38万
     * 大于等于1万的时候按万为单位保留一位小数显示，并去除最后一位，如72350 ==> 7.2万
     * 小于1万 直接返回数字
     */
    public static String formatWanTruncated(long num) {
        String count;
        if (num >= HUNDRED_THOUSAND) {
            // Integer division drops everything below one 万: 382523 → "38万".
            count = num / 10000 + "万";
        } else if (num >= TEN_THOUSAND) {
            // Between 10,000 and 99,999 the text is always a digit, a dot and a digit, floored:
            // 72350 → "7.2".
            count = Math.floor((num / 10000.0f) * 10) / 10 + "";
            // Any '0' after the first char can only be the decimal, so "7.0" is cut to its first
            // char "7", while "9.9" is kept.
            if (count.indexOf("0") > 0) {
                count = count.substring(0, 1);
            }
            count += "万";
        } else {
            count = num + "";
        }
        return count;

    }

    public static String formatLongWan(long duration, int base) {
        // Same rule as formatWanOrRaw for long input: at or above base it prints floored tenths of
        // 万 with a decimal always shown (123456 → "12.3万"); below base it prints the plain number.
        if (duration >= base) {
            return (Math.floor((duration / 10000.0f) * 10) / 10) + "万";
        }
        return "" + duration;
    }

    public static String formatScaled(long count, int scale, String unit) {
        // Divides by scale, floors to one decimal and drops a trailing ".0": with scale 10000 and
        // unit 万, 15000 gives "1.5万" and 20000 gives "2万".
        String returnCount = "" + Math.floor((count / (double) scale) * 10) / 10;
        if (returnCount.contains(".0")) {
            returnCount = returnCount.substring(0, returnCount.indexOf(".0"));
        }
        return returnCount + unit;
    }

    /**
     * 大于等于base时以万为单位四舍五入显示一位小数，否则显示整数
     */
    public static String formatWanRound(int count, int base) {
        String returnCount;
        if (count >= base) {
            // Math.round on the float tenths rounds half up, and / 10.0 keeps a decimal: 15560 →
            // 15.56 → 16 → "1.6万"; 20000 → "2.0万".
            returnCount = Math.round((count / 10000f) * 10) / 10.0 + "万";
        } else {
            returnCount = count + "";
        }
        return returnCount;
    }

    public static String formatDuration(int duration) {
        String time;
        // Splits whole seconds into hours, minutes and seconds. A part that is zero or negative
        // gets an empty string, filled in later, and a part of 1–9 gets a leading zero.
        int minute = duration / 60;
        int second = duration % 60;
        int hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String hourStr = "";
        String minuteStr = "";
        String secondStr = "";
        String str = "";

        // Hours appear only when at least one: 65 → "01:05", 3600 → "01:00:00", 0 → "00:00". A
        // count of 100 hours or more prints in full.
        if (hour > 9) {
            hourStr += hour;
        } else if (hour > 0 && hour <= 9) {
            hourStr += "0" + hour;
        }

        if (minute > 9) {
            minuteStr += minute;
        } else if (minute > 0 && minute <= 9) {
            minuteStr += "0" + minute;
        }

        if (second > 9) {
            secondStr += second;
        } else if (second > 0 && second <= 9) {
            secondStr += "0" + second;
        }

        if (isNullOrEmpty(hourStr)) {
            str += "";
        } else {
            str += hourStr;
        }
        // str holds the padded hour or nothing; joinTime fills the minute slot with "00" where
        // needed before the seconds are appended.
        time = joinTime(str, minuteStr);
        if (isNullOrEmpty(secondStr)) {
            time += ":00";
        } else {
            time += ":" + secondStr;
        }
        return time;
    }

    /**
     * Builds the "hh:mm" or "mm" head. A missing minute becomes "00" and the hour is prefixed only
     * when present: ("01", "") → "01:00", ("", "05") → "05".
     */
    private static String joinTime(String hourStr, String minuteStr) {
        if (!isNullOrEmpty(minuteStr)) {
            if (!isNullOrEmpty(hourStr)) {
                minuteStr = hourStr + ":" + minuteStr;
            }
        } else {
            if (isNullOrEmpty(hourStr)) {
                minuteStr = "00";
            } else {

                minuteStr = hourStr + ":00";
            }
        }
        return minuteStr;
    }

    /**
     * 小数点保留1位 只保留万 大于等于100000才生效，否则返回原数字
     *
     * @param subCount
     * @return
     */
    public static String formatWanOneDecimal(int subCount) {
        String countStr = "";
        // From 100,000 up, the 万 value is rounded half-up to one decimal through BigDecimal, and
        // doubleValue keeps a trailing ".0": 123456 → "12.3万", 120000 → "12.0万". Smaller values
        // print raw.
        if (subCount >= HUNDRED_THOUSAND) {

            // 保留1位小数点
            countStr = new BigDecimal((subCount * 1.0f) / 10000)
                    .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()
                    + "万";
        } else {
            countStr = subCount + "";
        }

        return countStr;
    }

    /**
     * 小数点保留2位 只保留万 大于100000才生效，否则返回原数字
     *
     * @param num
     * @return
     */
    public static String formatWanTwoDecimal(long num) {
        String result = "";
        // Zero or negative input gives "0", values up to and including 100,000 print raw, and
        // larger ones show 万 with two decimals: 123456 → "12.35万".
        if (num <= 0) {
            result = "0";
        } else if (num <= HUNDRED_THOUSAND) {// 不大于10万显示实际值
            result = num + "";
        } else {// 大于10万显示XX.XX万
            // Dividing by HUNDRED_THOUSAND and multiplying by 10 equals dividing by 10,000; a
            // float keeps only about seven significant digits.
            float count = (num * 1.0f) / (HUNDRED_THOUSAND) * 10;
            try {
                // String.format without a Locale uses the default locale, so the decimal separator
                // can differ from '.'.
                result = String.format("%1$.2f万", count);
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
        }
        return result;
    }

    /**
     * 普通方法 数字>=10000 返回*万  <10000 返回原数字
     *
     * @param count
     * @return
     */
    public static String formatWanDefault(int count) {
        // Delegates with a 10,000 threshold, so 15000 → "2万" and 9999 → "9999".
        return formatWanAbove(count, TEN_THOUSAND);
    }

    /**
     * 普通方法 数字>=上限 返回*万  <上限 返回原数字
     *
     * @param count     // 数量
     * @param boundrary // 上限值
     * @return
     */
    public static String formatWanAbove(int count, int boundrary) {
        String result = "" + count;
        // A boundary of 0 or less disables the conversion; otherwise the count is rounded to whole
        // 万: 14999 → "1万", 15000 → "2万".
        if (boundrary > 0 && count >= boundrary) {
            count = Math.round((count * 1.0f / TEN_THOUSAND));
            result = count + "万";
        }

        return result;
    }

    /**
     * 普通方法 根据数量返回亿/万（15000公式 = 1.5万）/格式化数字
     *
     * @param num 数量
     * @return
     */
    public static String formatYiOrWan(long num) {
        // Both scaled branches floor to one decimal through formatScaled: 15000 → "1.5万",
        // 150,000,000 → "1.5亿".
        if (num >= HUNDRED_MILLION)
            return formatScaled(num, HUNDRED_MILLION, "亿");
        else if (num >= TEN_THOUSAND) {
            return formatScaled(num, TEN_THOUSAND, "万");
        } else {
            return "" + num;
        }
    }

    /**
     * 普通方法 根据数量返回亿/万（150000公式 = 15万）/格式化数字
     *
     * @param num 数量
     * @return
     */
    public static String formatYiOrWanAlt(long num) {
        // Same as formatYiOrWan except that 万 starts at 100,000, so 15000 stays "15000" and 150000
        // → "15万".
        if (num >= HUNDRED_MILLION) {
            return formatScaled(num, HUNDRED_MILLION, "亿");
        } else if (num >= HUNDRED_THOUSAND) { // 10w
            return formatScaled(num, TEN_THOUSAND, "万");
        } else {
            return "" + num;
        }
    }

    /**
     * 如果数量小于10000显示数字，否则显示XX万；
     *
     * @param subCount
     * @return
     */
    public static String formatWanSimple(int subCount) {
        return formatWanSimple(subCount, TEN_THOUSAND);
    }

    /**
     * @param subCount 总数
     * @param base     要显示万字为单位的基准
     * @return
     */
    public static String formatWanSimple(int subCount, int base) {
        String returnCount;
        // Integer division truncates: 19999 → "1万".
        if (subCount >= base) {
            returnCount = (subCount / 10000) + "万";
        } else {
            returnCount = subCount + "";
        }
        return returnCount;
    }

    /**
     * 如果num大于0则返回格式化后的数字，否则返回defaultValue
     *
     * @param num          数量
     * @param defaultValue 默认值
     * @return
     */
    public static String formatOrDefault(int num, String defaultValue) {
        // Zero or negative num returns defaultValue. Below 10,000 it returns the raw number; from
        // 10,000 to 99,999, floored tenths with the decimal always shown (15000 → "1.5万", 20000 →
        // "2.0万"); from 100,000 up, whole 万 truncated (123456 → "12万").
        String returnValue = defaultValue;
        if (num > 0) {
            if (num < TEN_THOUSAND) {
                returnValue = String.valueOf(num);
            } else if (num >= TEN_THOUSAND && num < HUNDRED_THOUSAND) {
                returnValue = formatWanOrRaw(num, 10000);
            } else {
                returnValue = formatWanSimple(num, HUNDRED_THOUSAND);
            }
        }
        return returnValue;

    }

    /**
     * 如果count不为0显示格式化后的数字，否则显示defaultValue；
     *
     * @param count        数
     * @param defaultValue 默认值
     * @return
     */
    public static String formatCountWithDefault(long count, String defaultValue) {
        // Only zero maps to defaultValue; negative counts print raw.
        if (count == 0) {
            return defaultValue;
        }
        String countStr = "";
        if (count >= HUNDRED_MILLION) {// 1亿
            // Flooring count / 10,000,000 counts tenths of 亿, so 250,000,000 → 25 → "2.5亿" and
            // 300,000,000 → "3亿".
            countStr = Math.floor((count / 10000000.0)) / 10 + "";
            if (countStr.contains(".0")) {
                countStr = countStr.substring(0, countStr.indexOf(".0"));
            }
            countStr += "亿";
        } else if (count >= HUNDRED_THOUSAND) { // >=10w 一位小数
            // Tenths of 万 are floored and a trailing ".0" dropped: 123456 → "12.3万", 120000 →
            // "12万". The next branch applies the same rule from 10,000.
            countStr = Math.floor((count / 1000.0)) / 10 + "";
            if (countStr.contains(".0")) {
                countStr = countStr.substring(0, countStr.indexOf(".0"));
            }
            countStr += "万";
        } else if (count >= TEN_THOUSAND) { // >=1w 一位小数
            countStr = Math.floor((count / 1000.0)) / 10 + "";
            if (countStr.contains(".0")) {
                countStr = countStr.substring(0, countStr.indexOf(".0"));
            }
            countStr += "万";
        } else {
            countStr = String.valueOf(count);
        }
        return countStr;
    }

    /**
     * 描述：检测文本内是否有链接
     *
     * @param content
     * @return true表示有链接 false反之
     */
    public static boolean containsLink(String content) {
        try {
            // Looks for an anchor element: "<a" with any attributes, then the shortest run of any
            // chars, newlines included, up to "</a>". The pattern is recompiled on every call.
            Pattern p = Pattern.compile(LINK_PATTERN);
            Matcher matcher = p.matcher(content);
            if (matcher.find()) {
                return true;
            }

        } catch (Exception e) {
            // A null content makes matcher throw, which lands here and yields false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断字符串是否为null或空
     *
     * @return 如果为null或空字符串，返回true，否则返回false。
     */
    public static boolean isNullOrEmpty(String src) {
        if (src == null || src.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 去掉文本中连续出现的换行符，只保留一个换行符。
     *
     * @param text 必须。原数据。
     * @return
     */
    public static String collapseNewlines(String text) {
        String originalText = text;
        if (!isNullOrEmpty(text) && text.contains("\n")) {
            // Only adjacent '\n' chars merge, so "a\n\n\nb" → "a\nb" while "\r\n\r\n" keeps both
            // pairs; null passes through.
            text = originalText.replaceAll("\n+", "\n");
        }
        return text;

    }

    /**
     * 去掉文本中连续出现的空格，只保留一个空格。
     *
     * @param text 必须。原数据。
     * @return
     */
    public static String collapseSpaces(String text) {
        String originalText = text;
        if (!isNullOrEmpty(text)) {
            // Only runs of U+0020 merge into one. Tabs and other whitespace stay, and single
            // leading or trailing spaces are kept.
            text = originalText.replaceAll(" +", " ");
        }
        return text;
    }
}
