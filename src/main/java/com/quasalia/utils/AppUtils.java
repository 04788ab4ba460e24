package com.quasalia.utils;

/** The older screens' time helpers. */
public class AppUtils {

    /** A time as the login sends it (DateUtils's date and time). */
    public static String formatTimestamp(long time) {
        return SignInHelper.formatTime(time);
    }
    /** The callback hears the server's time (ms), as SignInHelper fetches it. */
    public static void getServerTime(com.quasalia.ui.callback.CountdownCallback callback) {
        SignInHelper.requestServerTime(callback);
    }

    public static void fetchServerTime(com.quasalia.ui.callback.CountdownCallback callback) {
        SignInHelper.requestServerTime(callback);
    }

    public static void startCountdown(com.quasalia.ui.callback.CountdownCallback callback) {
        SignInHelper.requestServerTime(callback);
    }

    /** Whether now (ms) falls on a later day than the time (ms) last recorded. */
    public static boolean isNewDay(long lastTime, long now) {
        return !SignInHelper.isSameDay(lastTime, now);
    }

    public static boolean isTimeElapsed(long lastTime, long now) {
        return isNewDay(lastTime, now);
    }

    public static boolean isExpired(long lastTime, long now) {
        return isNewDay(lastTime, now);
    }

    /** A time left (ms) as hours, minutes and seconds: 3723000 gives "01:02:03". */
    public static String formatCountdown(long ms) {
        long s = Math.max(ms, 0) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A slot's begin time ("2019-01-01 10:00:00", or with "/") in ms; 0 when it does not read. */
    public static long parseTime(String time) {
        if (time == null) {
            return 0;
        }
        String text = time.trim().replace('/', '-');
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA).parse(text).getTime();
            } catch (java.text.ParseException e) {
                // the next pattern
            }
        }
        return 0;
    }

    /** The clock time of a moment (ms): "10:00". */
    public static String formatTime(long time) {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }

    /** A slot's begin time as its goods files are named under the CDN ("201901011000"); "" when it does not read. */
    public static String formatTimeSlot(String beginTime) {
        long time = parseTime(beginTime);
        return time == 0 ? "" : new java.text.SimpleDateFormat("yyyyMMddHHmm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }
}
