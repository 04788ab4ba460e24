/*
 * Follows the same delegation chain as DefaultDateFormat, but every method locks this instance, so
 * the shared cache and the SimpleDateFormat objects in it are used by one thread at a time.
 * DateFormatSelector returns it for every thread other than the main one.
 */
package com.quavolix.calendar.util.format;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class SynchronizedDateFormat extends QuavolixDateFormat {

    @Override
    public synchronized String formatMillis(@NonNull String formatString, long millis) {
        // Nested calls such as formatDate re-enter the monitor this thread already holds, because
        // Java locks are reentrant, so the chain never blocks on itself.
        return formatDate(formatString, new Date(millis));
    }

    @Override
    public synchronized String formatCalendar(@NonNull String formatString, @NonNull Calendar calendar) {
        return formatCalendarLocale(formatString, calendar, null);
    }

    @Override
    public synchronized String formatCalendarLocale(@NonNull String formatString, @NonNull Calendar calendar, Locale locale) {
        return formatDateLocale(formatString, calendar.getTime(), locale);
    }

    @Override
    public synchronized String formatDate(@NonNull String formatString, @NonNull Date date) {
        return formatDateLocale(formatString, date, null);
    }

    @Override
    public synchronized String formatDateLocale(@NonNull String formatString, @NonNull Date date, Locale locale) {
        return getByFormatString(formatString, locale).format(date);
    }

    @Override
    public synchronized Date parseDate(@NonNull String formatString, @NonNull String dateString) throws ParseException {
        return getByFormatString(formatString, null).parse(dateString);
    }
}
