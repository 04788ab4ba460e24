package com.quasalia.utils;

import android.text.format.DateUtils;

/**
 * The my page's checks.
 */
public class CheckUtils {

    /** Whether a time (milliseconds) lies before today, as the last sign-in does until the user signs in again. */
    public static boolean isExpired(long time) {
        return !DateUtils.isToday(time) && time < System.currentTimeMillis();
    }
}
