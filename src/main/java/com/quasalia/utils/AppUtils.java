package com.quasalia.utils;

/** The older screens' time helpers. */
public class AppUtils {

    /** A time as the login sends it (DateUtils2's date and time). */
    public static String formatTimestamp(long time) {
        return SignInHelper.formatTime(time);
    }
}
