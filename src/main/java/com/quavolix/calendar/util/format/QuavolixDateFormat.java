/*
 * Abstract base holding shared pattern strings and a per-instance cache of SimpleDateFormat
 * objects keyed by pattern plus locale country. Subclasses build every format and parse overload
 * on getByFormatString and differ only in whether they lock.
 */
package com.quavolix.calendar.util.format;

import android.support.annotation.NonNull;

import com.oblatia.sdk.core.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日期格式化
 */

public abstract class QuavolixDateFormat {

    public static String monthDayPattern = "M月d日";

    public static String yearMonthPattern = "yyyy年M月";

    public static String monthDayPaddedPattern = "MM月dd日";

    /**
     * SimpleDateFormat treats only ASCII letters as pattern letters, so the quotes around 月 and 日
     * give the same output as monthDayPaddedPattern.
     */
    public static String monthDayQuotedPattern = "MM'月'dd'日'";

    public static String dashedDatePattern = "yyyy-M-d";

    public static String slashDatePattern = "yyyy/M/d";

    public static String shortYearPattern = "yy'年'MM'月'dd'日'";

    public static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

    public static String compactDatePattern = "yyyyMMdd";

    public static String monthDotDayPattern = "M.d";

    /**
     * Each instance owns its own HashMap, and entries are never removed, so it grows by one per
     * distinct key.
     */
    private Map<String, DateFormat> formatCache = new HashMap<>();

    // Formatters are cached per pattern and locale country
    protected DateFormat getByFormatString(String format, Locale locale) {
        if (!StringUtils.isEmpty(format)) {
            // Example: "yyyy-M-d" with Locale.US gives the key "yyyy-M-dUS" and with null just
            // "yyyy-M-d". A locale with an empty country maps onto the null-locale key and reuses
            // whatever formatter was cached there first.
            String key = format + (locale != null ? locale.getCountry() : "");
            DateFormat dateFormat = formatCache.get(key);
            if (null == dateFormat) {
                dateFormat = locale == null ? new SimpleDateFormat(format) : new SimpleDateFormat(format,
                        locale);
                formatCache.put(key, dateFormat);
            }
            return dateFormat;
        }
        // Reached for a null or empty pattern; the subclasses call format or parse on the result
        // directly.
        return null;
    }

    public abstract String formatMillis(@NonNull String formatString, long millis);

    public abstract String formatCalendar(@NonNull String formatString,@NonNull Calendar data);

    public abstract String formatCalendarLocale(@NonNull String formatString,@NonNull Calendar data,Locale locale);

    public abstract String formatDate(@NonNull String formatString,@NonNull Date date);

    public abstract String formatDateLocale(@NonNull String formatString,@NonNull Date date,Locale locale);

    public abstract Date parseDate(@NonNull String formatString,@NonNull String dateString) throws ParseException;


}
