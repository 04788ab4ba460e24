package com.oblatia.app.common.util;

import java.util.regex.Pattern;

/** Checks of sign-in input. */
public class TextCheckUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** An account name with whitespace or characters outside ASCII. */
    public static boolean isInvalidAccount(String s) { return s == null || !s.matches("[\\x21-\\x7e]+"); }

    public static boolean isEmail(String s) { return s != null && EMAIL.matcher(s.trim()).matches(); }
}
