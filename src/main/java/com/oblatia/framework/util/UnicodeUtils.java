/*
 * Converts between text and backslash-u escape form. decodeUnicodeEscapes finds each two-character
 * prefix, copies the text before it, and hands the next six characters to parseUnicodeEscape.
 * encodeUnicodeEscapes walks each char and lets encodeUnicodeChar escape only those above 0xff, so
 * Latin-1 characters are left as they are.
 */
package com.oblatia.framework.util;

/**
 * 类描述：Unicode编码解码的工具类，在代码中转换有中文字符的String类型转义的Unicode编码和有中文的字符串相互转义
 */
public class UnicodeUtils {

    /**
     * Unicode转义前缀
     */
    private static String ESCAPE_PREFIX = "\\u";

    /**
     * 只转换String类型中的的\\uXXXX字段，其他字符不变
     *
     * @param unicodeStr Unicode编码
     */
    public static String decodeUnicodeEscapes(String unicodeStr) {

        StringBuilder result = new StringBuilder();
        int start = 0;
        int pre = unicodeStr.indexOf(ESCAPE_PREFIX);

        while (pre != -1) {
            result.append(unicodeStr.substring(start, pre));
            // Each escape is taken as exactly six characters. A prefix with fewer than four
            // characters after it at the end of the string throws StringIndexOutOfBoundsException,
            // and non-hex digits throw NumberFormatException in the parser.
            int next = pre + 6;
            result.append(parseUnicodeEscape(unicodeStr.substring(pre, next)));
            start = next;
            pre = unicodeStr.indexOf(ESCAPE_PREFIX, start);
        }
        result.append(unicodeStr.substring(start));
        return result.toString();
    }

    /**
     * 把一个6位字符的字符段转换成一个char
     */
    private static char parseUnicodeEscape(String str) {

        if (str.length() != 6) {
            throw new IllegalArgumentException("the input string must be 6 "
                    + "character.");
        }
        if (!ESCAPE_PREFIX.equals(str.substring(0, 2))) {
            throw new IllegalArgumentException("the input string "
                    + " must start with \"\\u\".");
        }
        // The first two hex digits form the high byte and the last two the low byte, so 4e2d gives
        // 0x4e00 + 0x2d = 0x4e2d.
        char result = (char) (Integer.parseInt(str.substring(2, 4), 16) << 8);
        result = (char) (result + Integer.parseInt(str.substring(4, 6), 16));

        return result;
    }

    /**
     * 将字符串中的中文转义成Unicode
     *
     * @param normalStr 普通字符串或者包含中文的字符串
     * @return 编码后的Unicode字符串
     */
    public static String encodeUnicodeEscapes(String normalStr) {

        char[] normalChar = normalStr.toCharArray();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < normalChar.length; i++) {
            result.append(encodeUnicodeChar(normalChar[i]));
        }
        return result.toString();
    }

    /**
     * 把单个字符串转化为Unicode
     *
     * @param c 单个字符串
     */
    private static String encodeUnicodeChar(char c) {

        String result = null;
        if (c > 0xff) {
            StringBuilder sb = new StringBuilder();
            sb.append(ESCAPE_PREFIX);
            // The high and low bytes are each padded to two lowercase hex digits, so 0x1a3 gives
            // 01 and a3. The escape is therefore always six characters, which parseUnicodeEscape
            // can read back.
            String str = Integer.toHexString(c >> 8);
            if (str.length() == 1) {
                sb.append("0");
            }
            sb.append(str);
            str = Integer.toHexString((c & 0xFF));
            if (str.length() == 1) {
                sb.append("0");
            }
            sb.append(str);
            result = sb.toString();
        } else {
            result = Character.toString(c);
        }
        return result;
    }
}
