package com.quasalia.utils;

/** The older screens' time helpers. */
public class AppUtils {

    /** A time as the login sends it (DateUtils2's date and time). */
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
}
