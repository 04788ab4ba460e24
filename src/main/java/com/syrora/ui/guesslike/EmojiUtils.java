/*
 * Two static text checks: containsEmoji returns true at the first UTF-16 unit, surrogate pair or
 * unit pair that falls in a listed range, and filterInvalidXmlChars copies a string keeping only
 * units that isValidXmlChar accepts.
 */
package com.syrora.ui.guesslike;

import android.text.TextUtils;

public class EmojiUtils {


    /**
     * A null value throws NullPointerException at length(); an empty string returns false.
     */
    public static boolean containsEmoji(String value) {
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char hs = value.charAt(i);
            // A high surrogate is joined with the next unit into a code point, e.g. 0xd83d then
            // 0xde00 gives 0x3d*0x400 + 0x200 + 0x10000 = 0x1f600, which is inside the range
            // below; a high surrogate at the last index is passed over.
            if (0xd800 <= hs && hs <= 0xdbff) {
                if (i + 1 < len) {
                    char ls = value.charAt(i + 1);
                    int uc = ((hs - 0xd800) * 0x400)
                            + (ls - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                if (0x2100 <= hs && hs <= 0x27ff && hs != 0x263b) {
                    return true;
                } else if (0x2B05 <= hs && hs <= 0x2b07) {
                    return true;
                } else if (0x2934 <= hs && hs <= 0x2935) {
                    return true;
                } else if (0x3297 <= hs && hs <= 0x3299) {
                    return true;
                } else if (hs == 0xa9 || hs == 0xae || hs == 0x303d
                        || hs == 0x3030 || hs == 0x2b55 || hs == 0x2b1c
                        || hs == 0x2b1b || hs == 0x2b50 || hs == 0x231a) {
                    return true;
                }
                // Any non-surrogate unit followed by 0x20e3 also counts, so the pair decides the
                // match, not the first unit alone.
                if (value.length() > 1 && i < value.length() - 1) {
                    char ls = value.charAt(i + 1);
                    if (ls == 0x20e3) {
                        return true;
                    }
                }

            }

        }

        return false;
    }


    public static String filterInvalidXmlChars(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return inputString;
        }
        // Created at the first kept unit and sized to the input length.
        StringBuilder buffer = null;
        int length = inputString.length();
        for (int i = 0; i < length; i++) {
            char ch = inputString.charAt(i);
            if (isValidXmlChar(ch)) {
                if (null == buffer) {
                    buffer = new StringBuilder(inputString.length());
                }
                buffer.append(ch);
            }
        }

        // buffer is still null only when no unit was kept, and the input is then returned as
        // given.
        if (null == buffer) {
            return inputString;
        } else {
            // Equal lengths mean nothing was dropped, so the original instance is returned instead
            // of a copy.
            if (buffer.length() == length) {
                return inputString;
            } else {
                return buffer.toString();
            }
        }
    }

    private static boolean isValidXmlChar(char ch) {

        return ch == 0x0000
                || ch == 0x0009
                || ch == 0x000A
                || ch == 0x000D
                || (ch >= 0x0020 && ch <= 0xD7FF)
                || (ch >= 0xE000 && ch <= 0xFFFD)
                || (ch >= 0x10000 && ch <= 0x10FFFF);
    }
}
