/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds.
 */
package com.quasalia.lehuaka.recharge.pricing

/**
 * 秒数 → "HH:mm:ss" 格式化。
 */
object TimeFormatter {
    fun formatDuration(totalSecond: Long): String {
        // Hours do not wrap at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
        val hour = totalSecond / (60 * 60)
        val minute = totalSecond % (60 * 60) / 60
        val second = totalSecond % 60
        return "%02d".format(hour) + ":" + "%02d".format(minute) + ":" + "%02d".format(second)
    }
}
