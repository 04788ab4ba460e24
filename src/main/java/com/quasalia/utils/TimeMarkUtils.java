/*
 * Keeps named wall-clock timestamps in one static map. markTime records the current time under a
 * key, and elapsedSince returns the milliseconds since then and removes the mark. startTime is a
 * separate public field that only resetAll touches here.
 */
package com.quasalia.utils;

import java.util.HashMap;

public class TimeMarkUtils {
    public static final String HOT_TIME_KEY = "hot_time";
    public static final String COLD_TIME_KEY = "cold_time";
    private static HashMap<String, Long> timeMarks = new HashMap<>();
    public static long startTime = 0L;

    public static void markTime(String key) {
        long timeStamp = System.currentTimeMillis();
        timeMarks.put(key, timeStamp);
    }

    /**
     * Clears only the two predefined keys; marks under any other key survive.
     */
    public static void resetAll() {
        clearMark(HOT_TIME_KEY);
        clearMark(COLD_TIME_KEY);
        startTime = 0L;
    }

    public static void clearMark(String key) {
        timeMarks.remove(key);
    }

    /**
     * 从上一次markTime调用到此时经过的时间，并且在调用后就清除此前的标记
     *
     * @param key 标记使用的键
     * @return 从上一次markTime调用到此时经过的时间，单位毫秒ms
     */
    public static long elapsedSince(String key) {
        long endTimeStamp = System.currentTimeMillis();
        Long startTime = timeMarks.get(key);
        // -1 means the key was never marked or was already consumed.
        long timeGap = -1;
        if (startTime != null) {
            timeGap = endTimeStamp - startTime;
            timeMarks.remove(key);
        }
        return timeGap;
    }
}
