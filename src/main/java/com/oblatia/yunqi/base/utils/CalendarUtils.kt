/*
 * Converts between date strings and Calendar values. parseDate reads text through the
 * DateFormatSelector instance and copies the resulting millisecond time into a new Calendar.
 * formatDate and formatDefault render a Calendar with SimpleDateFormat in the default locale.
 */
package com.oblatia.yunqi.base.utils

import com.quavolix.calendar.util.format.DateFormatSelector
import java.text.SimpleDateFormat
import java.util.Calendar

object CalendarUtils {


    @JvmStatic
    fun parseDate(formatString: String, time: String): Calendar? {
        // Any exception while parsing makes this return null instead of throwing.
        return try {
            val date = DateFormatSelector.getInstance().parseDate(formatString, time)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.time
            calendar
        } catch (e: Exception) {
            e.toString()
            null
        }
    }

    @JvmStatic
    fun formatDefault(calendar: Calendar): String {
        return formatDate(calendar, "yyyy-MM-dd")
    }

    @JvmStatic
    fun formatDate(calendar: Calendar, format: String): String {
        return SimpleDateFormat(format).format(calendar.time)
    }
}
