package com.oblatia.app.common.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats the timestamps that the account module keeps as text. */
object DateUtils {
    /**
     * time is epoch seconds or milliseconds as text (values below 10^11 count as seconds); anything
     * else is returned as it is.
     */
    @JvmStatic
    fun formatTime(time: String?, pattern: String): String {
        val value = time?.trim()?.toLongOrNull() ?: return time ?: ""
        val millis = if (value < 100_000_000_000L) value * 1000 else value
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }
}
