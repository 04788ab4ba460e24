/*
 * Keeps a static, newest-first list of timestamped log messages and renders it as text, one
 * timestamp line, one message line and a blank line per entry.
 */
package com.quasalia.ui.account.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimestampedLogBuffer {
    private static List<String> logEntries = new ArrayList<>();

    public static String dumpLog() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < logEntries.size(); ++i) {
            sb.append(logEntries.get(i) + "\n");
            ++i;
            sb.append(logEntries.get(i) + "\n");
            sb.append("\n");
        }
        return sb.toString();
    }

    public static void appendLog(String str) {
        String timestamp = (new SimpleDateFormat("HH:mm:ss", Locale.getDefault())).format(new Date());
        // Inserting the message and then the timestamp at index 0 stores each entry as a
        // timestamp/message pair. After "a" then "b", the list is [t2, b, t1, a].
        logEntries.add(0, str);
        logEntries.add(0, timestamp);
    }
}
