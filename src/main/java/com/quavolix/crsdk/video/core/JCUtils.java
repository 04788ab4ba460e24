package com.quavolix.crsdk.video.core;

import java.util.Locale;

/**
 * Times of ad videos as players show them.
 */
public class JCUtils {
    /** "mm:ss", or "h:mm:ss" from an hour up; negative times give "00:00". */
    public static String stringForTime(long timeMs) {
        long total = Math.max(0, timeMs) / 1000, s = total % 60, m = total / 60 % 60, h = total / 3600;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
