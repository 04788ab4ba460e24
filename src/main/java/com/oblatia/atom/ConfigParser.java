/*
 * Turns a semicolon-separated key;value string into a TaskConfig, and returns null for null or
 * empty input.
 */
package com.oblatia.atom;

import android.text.TextUtils;

public class ConfigParser {
    public static TaskConfig parse(String cof) {
        if (TextUtils.isEmpty(cof)) {
            return null;
        }
        TaskConfig taskConfig = new TaskConfig();
        String[] s = cof.split(";");
        for (int i = 0; i < s.length; i++) {
            String c = s[i];
            if (TextUtils.isEmpty(c)) {
                continue;
            }
            // A known key takes the next token as its value, so "delay;500;mode;merge" sets delay
            // 500 and mode merge. Unknown tokens are skipped, and a key with nothing after it
            // throws.
            if (c.trim().equals("delay")) {
                taskConfig.delay = Long.valueOf(s[++i]);
            } else if (c.trim().equals("taskName")) {
                taskConfig.taskName = s[++i];
            } else if (c.trim().equals("mode")) {
                taskConfig.mode = s[++i];
            }
        }
        return taskConfig;
    }
}
