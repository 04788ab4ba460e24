package com.quasalia.utils;

/**
 * Countdown text for the older product pages.
 */
public class JsonChecker {

    /** Milliseconds as day, hour, minute, second and tenth of a second: 90061200 gives ["1","01","01","01","2"]. */
    public static String[] formatCountdown(long millis) {
        String[] dhms = DateUtils.splitDurationToStrings(millis);
        return new String[]{dhms[0], dhms[1], dhms[2], dhms[3], String.valueOf(millis % 1000 / 100)};
    }
}
