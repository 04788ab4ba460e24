/*
 * Formats and parses dates through SimpleDateFormat objects cached in the base class, with no
 * locking. The millis, Calendar and Date overloads all reduce to formatDateLocale, and
 * DateFormatSelector hands out this instance only on the main thread.
 */
package com.quavolix.calendar.util.format;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DefaultDateFormat extends QuavolixDateFormat {

    @Override
    public String formatMillis(@NonNull String formatString, long millis) {
        return formatDate(formatString, new Date(millis));
    }

    @Override
    public String formatCalendar(@NonNull String formatString, @NonNull Calendar calendar) {
        // A null locale makes the cache key the bare pattern and builds the formatter with the
        // default locale.
        return formatCalendarLocale(formatString, calendar, null);
    }

    @Override
    public String formatCalendarLocale(@NonNull String formatString, @NonNull Calendar calendar, Locale locale) {
        return formatDateLocale(formatString, calendar.getTime(), locale);
    }

    @Override
    public String formatDate(@NonNull String formatString, @NonNull Date date) {
        return formatDateLocale(formatString, date, null);
    }

    @Override
    public String formatDateLocale(@NonNull String formatString, @NonNull Date date, Locale locale) {
        return getByFormatString(formatString, locale).format(date);
    }

    @Override
    public Date parseDate(@NonNull String formatString, @NonNull String dateString) throws ParseException {
        // Parsing reads the same locale-free cache entry that locale-less formatting uses, and a
        // ParseException passes through unchanged.
        return getByFormatString(formatString, null).parse(dateString);
    }
}
