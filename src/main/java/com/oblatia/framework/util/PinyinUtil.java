/*
 * Converts Chinese text with pinyin4j into uppercase toneless pinyin and maps letters to
 * phone-keypad digits. Every converter treats chars above 128 as candidates for lookup and takes
 * only the first reading of a polyphonic char. The output format is created lazily by initFormat
 * the first time any converter needs it. toPinyin joins syllables, getFirstLetters keeps each
 * initial, toPinyinSpaced interleaves pinyin with the original chars, and toT9Digits turns letters
 * into digits.
 */
package com.oblatia.framework.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

    /**
     * Set by initFormat: uppercase, without tone marks.
     */
    private static HanyuPinyinOutputFormat hanyuFormat;

    public PinyinUtil() {
    }

    /**
     * Example: "张三abc" gives "ZHANGSAN abc". Null or empty input is returned as is.
     */
    public static String toPinyin(String src) {
        if (src != null && !"".equals(src)) {
            //不含中文字符的情况，直接返回
            int strLen = src.getBytes().length;
            if (strLen == src.length()) {
                return src;
            }
            if (hanyuFormat == null) {
                initFormat();
            }
            StringBuilder sbTemp = new StringBuilder();
            String[] temp;
            int i = 0;
            boolean pre = false;
            // Same handling as the loop body. It only marks pre and starts the loop at index 1.
            if ((int) src.charAt(0) > 128) {
                try {
                    temp = PinyinHelper.toHanyuPinyinStringArray(src.charAt(0), hanyuFormat);
                    if (temp != null && temp.length > 0) {
                        sbTemp.append(temp[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pre = true;
                i = 1;
            }
            for (; i < src.length(); i++) {
                if ((int) src.charAt(i) > 128) {
                    pre = true;
                    try {
                        temp = PinyinHelper.toHanyuPinyinStringArray(src.charAt(i), hanyuFormat);
                        if (temp != null && temp.length > 0) {
                            sbTemp.append(temp[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A space is added only where Chinese turns into non-Chinese, not the other
                    // way: "abc张" gives "abcZHANG".
                    if (pre) {
                        sbTemp.append(" ");
                    }
                    sbTemp.append(src.charAt(i));
                    pre = false;
                }
            }
            src = sbTemp.toString();
        }
        return src;

    }

    /**
     * Letters become keypad digits and other chars are kept. "Zhang3" gives "942643". Null or
     * empty input gives "".
     */
    public static String toT9Digits(String src) {
        String ret = "";
        if (src != null && !"".equals(src)) {
            StringBuffer sbT9 = new StringBuffer();
            for (int i = 0; i < src.length(); i++) {
                int digit = getKeypadDigit(src.charAt(i));
                if (digit == 0) {
                    sbT9.append(src.charAt(i));
                } else {
                    sbT9.append(digit);
                }
            }
            ret = sbT9.toString();
        }
        return ret;
    }

    /**
     * Standard phone keypad grouping for ASCII letters, ignoring case. 0 means the char has no
     * letter key.
     */
    public static int getKeypadDigit(char c) {
        if ('a' == c || 'A' == c || 'b' == c || 'B' == c || 'c' == c || 'C' == c) {
            return 2;
        }
        if ('d' == c || 'D' == c || 'e' == c || 'E' == c || 'f' == c || 'F' == c) {
            return 3;
        }
        if ('g' == c || 'G' == c || 'h' == c || 'H' == c || 'i' == c || 'I' == c) {
            return 4;
        }
        if ('j' == c || 'J' == c || 'k' == c || 'K' == c || 'l' == c || 'L' == c) {
            return 5;
        }
        if ('m' == c || 'M' == c || 'n' == c || 'N' == c || 'o' == c || 'O' == c) {
            return 6;
        }
        if ('p' == c || 'P' == c || 'q' == c || 'Q' == c || 'r' == c || 'R' == c
                || 's' == c || 'S' == c) {
            return 7;
        }
        if ('t' == c || 'T' == c || 'u' == c || 'U' == c || 'v' == c || 'V' == c) {
            return 8;
        }
        if ('w' == c || 'W' == c || 'x' == c || 'X' == c || 'y' == c || 'Y' == c || 'z' == c
                || 'Z' == c) {
            return 9;
        }
        return 0;
    }

    /**
     * Returns the first reading of the char, or the char itself when it is 128 or below, has no
     * reading, or the lookup throws.
     */
    public static String getPinyin(char src) {
        String[] srcStr;
        if (hanyuFormat == null) {
            initFormat();
        }
        String dstStr = null;
        if ((int) src > 128) {
            try {
                srcStr = PinyinHelper.toHanyuPinyinStringArray(src, hanyuFormat);
                if (srcStr != null && srcStr.length > 0) {
                    dstStr = srcStr[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (dstStr == null) {
            dstStr = String.valueOf(src);
        }
        return dstStr;

    }

    /**
     * Keeps the first letter of each Chinese char's reading and copies other chars: "张三a" gives
     * "ZSa". A char above 128 with no reading adds nothing. One whose lookup throws is copied as
     * is.
     */
    public static String getFirstLetters(String src) {
        if (src != null && !"".equals(src)) {
            String[] temp;
            if (hanyuFormat == null) {
                initFormat();
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < src.length(); i++) {
                if ((int) src.charAt(i) > 128) {
                    try {
                        temp = PinyinHelper.toHanyuPinyinStringArray(src.charAt(i), hanyuFormat);
                        if (temp != null && temp.length > 0) {
                            if (temp[0] != null) {
                                sb.append(temp[0].charAt(0));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sb.append(src.charAt(i));
                    }
                } else {
                    sb.append(src.charAt(i));
                }
            }
            src = sb.toString();
        }
        return src;

    }

    /**
     * Puts each original char after its pinyin, separated by spaces. "张a" gives "ZHANG 张 a", and
     * "张三" gives "ZHANG 张 SAN 三".
     */
    public static String toPinyinSpaced(String src) {
        if (src != null && !"".equals(src)) {
            String[] temp;
            //不含中文字符的情况，直接返回
            int strLen = src.getBytes().length;
            if (strLen == src.length()) {
                return src;
            }
            if (hanyuFormat == null) {
                initFormat();
            }
            StringBuilder sbTemp = new StringBuilder();
            boolean pre = false;
            if ((int) src.charAt(0) > 128) {
                try {
                    temp = PinyinHelper.toHanyuPinyinStringArray(src.charAt(0), hanyuFormat);
                    if (temp != null && temp.length > 0) {
                        sbTemp.append(temp[0]);
                        sbTemp.append(" ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pre = true;
            }
            // The first char is always appended, after its pinyin when it had one. The loop then
            // starts at 1.
            sbTemp.append(src.charAt(0));
            for (int i = 1; i < src.length(); i++) {
                if ((int) src.charAt(i) > 128) {
                    sbTemp.append(" ");
                    try {
                        temp = PinyinHelper.toHanyuPinyinStringArray(src.charAt(i), hanyuFormat);
                        if (temp != null && temp.length > 0) {
                            sbTemp.append(temp[0]);
                            sbTemp.append(" ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pre = true;
                } else {
                    if (pre) {
                        sbTemp.append(" ");
                    }
                    pre = false;
                }
                sbTemp.append(src.charAt(i));
            }
            src = sbTemp.toString();
        }
        return src;

    }

    /**
     * Called lazily by each converter before its first lookup.
     */
    private static void initFormat() {
        hanyuFormat = new HanyuPinyinOutputFormat();
        hanyuFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        hanyuFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
    }

}
