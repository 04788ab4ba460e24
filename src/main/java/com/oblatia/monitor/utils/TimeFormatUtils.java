/*
 * Formats timestamps and nanosecond durations as text, using shared SimpleDateFormat patterns for
 * file names, full date-times and times of day.
 */
package com.oblatia.monitor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {

	/**
	 * The file-name pattern uses only dashes between fields, with no spaces or colons.
	 */
	private static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat (
			"yyyy-MM-dd-HH-mm-ss");
	private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat (
			"yyyy-MM-dd HH:mm:ss.SSS");

	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS");
	public static String formatFileName(Date date) {
		return FILE_NAME_FORMAT.format(date);
	}

	/**
	 * Converts nanoseconds to milliseconds with three decimals: 16666667 ns gives 16.667.
	 */
	public static CharSequence formatNanos(long nanos) {
		return String.format("%.3f", (1.0f * nanos) / 1000000.0f);
	}

	/**
	 * Same conversion with two decimals: 20000000 ns gives 20.00.
	 */
	public static CharSequence formatNanosShort(float nanos) {
		return String.format("%.2f", nanos / 1000000.0f);
	}

	/**
	 * 格式化时间戳为日期
	 * @param timeMillis 时间戳
	 */
	public static String formatDateTime(long timeMillis){
		// Time of day is written with millisecond precision, and the date is included.
		Date date = new Date();
		date.setTime(timeMillis);
		return DATE_TIME_FORMAT.format(date);
	}

	/**
	 * 格式化时间戳为时间
	 * @param timeMillis 时间戳
	 */
	public static String formatTime(long timeMillis){
		Date date = new Date();
		date.setTime(timeMillis);
		return TIME_FORMAT.format(date);
	}
}
