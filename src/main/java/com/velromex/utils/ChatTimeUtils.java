package com.velromex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Chat-list time labels: HH:mm today, 昨天 HH:mm yesterday, MM-dd this year, yyyy-MM-dd before; "" for no time. */
public class ChatTimeUtils {
    public static String formatChatTime(long millis) {
        if (millis <= 0) return "";
        Calendar now = Calendar.getInstance(), t = Calendar.getInstance();
        t.setTimeInMillis(millis);
        Date date = t.getTime();
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        boolean sameYear = now.get(Calendar.YEAR) == t.get(Calendar.YEAR);
        if (sameYear && days == 0) return fmt("HH:mm", date);
        if (sameYear && days == 1) return "昨天 " + fmt("HH:mm", date);
        return fmt(sameYear ? "MM-dd" : "yyyy-MM-dd", date);
    }

    private static String fmt(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
