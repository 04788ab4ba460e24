package com.oblatia.app.common.util;

/** Checks of user input and price texts; the string helpers of StringUtils with the app's rules. */
public class StringCheckUtils extends StringUtils {
    public static boolean isMobileNumber(String s) { return isPhoneNumber(s); }

    /** A verification code: 4 to 6 digits. */
    public static boolean isValidVerifyCode(String s) { return s != null && s.matches("\\d{4,6}"); }

    /** The length in display columns: a wide character counts 2, an ASCII one 1. */
    public static int getDisplayLength(String s) {
        int n = 0;
        if (s != null) for (int i = 0; i < s.length(); i++) n += s.charAt(i) < 128 ? 1 : 2;
        return n;
    }
}
