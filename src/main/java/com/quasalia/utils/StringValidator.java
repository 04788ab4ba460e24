/*
 * Static checks on strings, mostly passwords; each method scans the characters with Character
 * predicates or a regex and returns a boolean. All methods except containsInvalidChars catch
 * exceptions, including the NullPointerException from a null input, print them and return false;
 * containsInvalidChars throws on null.
 */
package com.quasalia.utils;

public class StringValidator {

    /**
     * 字符串包含中、英文、数字、横线、下划线、空格以外的特殊字符
     */
    public static boolean containsInvalidChars(String str) {
        // Every part of the pattern is optional, so each match strips a run of allowed characters
        // and the next match starts where it ended; together they remove every allowed character
        // in any order. Example: "ab-1#" leaves "#", so the result is true; "" leaves "", so the
        // result is false.
        str = str.replaceAll("[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*", "");
        return str.length() != 0;
    }

    /**
     * 判断是否同时包含数字、小写字母和大写字母，且不能包含特殊字符
     *
     * @param str，密码字符串
     */
    public static boolean isStrongPassword(String str) {
        boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
        boolean isLowerCase = false;// 定义一个boolean值，用来表示是否包含小写字母
        boolean isUpperCase = false;// 定义一个boolean值，用来表示是否包含大写字母
        try {
            for (int i = 0; i < str.length(); i++) {// 循环遍历字符串
                if (Character.isDigit(str.charAt(i))) {// 用char包装类中的判断数字的方法判断每一个字符
                    isDigit = true;
                } else if (Character.isLowerCase(str.charAt(i))) {// 用char包装类中的判断小写字母的方法判断每一个字符
                    isLowerCase = true;
                } else if (Character.isUpperCase(str.charAt(i))) {// 用char包装类中的判断大写字母的方法判断每一个字符
                    isUpperCase = true;
                }
            }
            // The loop flags also accept non-ASCII digits and letters, so the ASCII-only regex is
            // what rejects them. Example: "Abc123" gives true, "abc123" gives false because it has
            // no uppercase letter, and "Abc12#" gives false because of the regex.
            return isDigit && isLowerCase && isUpperCase && str.matches("^[a-zA-Z0-9]+$");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否同时包含数字和字母
     *
     * @param str，密码字符串
     */
    public static boolean containsDigitAndLetter(String str) {
        boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母
        try {
            for (int i = 0; i < str.length(); i++) {// 循环遍历字符串
                if (Character.isDigit(str.charAt(i))) {// 用char包装类中的判断数字的方法判断每一个字符
                    isDigit = true;
                } else if (Character.isLetter(str.charAt(i))) {// 用char包装类中的判断字母的方法判断每一个字符
                    isLetter = true;
                }
            }
            // No character set is enforced here. Chinese characters count as letters, so "a1#" and
            // "中1" both give true.
            return isDigit && isLetter;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否是数字和字母,不能包含特殊字符
     * 由数字和字母混合而成
     *
     * @param str，密码字符串
     */
    public static boolean isAlphanumericMixed(String str) {
        boolean isDigit = false;// 定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;// 定义一个boolean值，用来表示是否包含字母
        try {
            for (int i = 0; i < str.length(); i++) {// 循环遍历字符串
                if (Character.isDigit(str.charAt(i))) {// 用char包装类中的判断数字的方法判断每一个字符
                    isDigit = true;
                } else if (Character.isLetter(str.charAt(i))) {// 用char包装类中的判断字母的方法判断每一个字符
                    isLetter = true;
                }
            }
            // Same as containsDigitAndLetter plus the ASCII-only regex: "a1" gives true, "a#1"
            // gives false.
            return isDigit && isLetter && str.matches("^[a-zA-Z0-9]+$");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断是否只由字母或数字组成,不能包含特殊字符
     *
     * @param str，密码字符串
     * @return 非空且只含字母或数字时为true
     */
    public static boolean isAlphanumeric(String str) {
        boolean isContains = false;
        try {
            for (int i = 0; i < str.length(); i++) {// 循环遍历字符串
                if (Character.isLetterOrDigit(str.charAt(i))) {// 用char包装类中的判断字母或数字的方法判断每一个字符
                    isContains = true;
                }
            }
            // The regex needs at least one character, so "" gives false, "abc" gives true and "ab
            // c" gives false.
            return isContains && str.matches("^[a-zA-Z0-9]+$");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
