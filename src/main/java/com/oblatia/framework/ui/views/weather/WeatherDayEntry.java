/*
 * Stores one day's temperature and timestamp, and at construction formats the timestamp with
 * SimpleDateFormat, in the default time zone, into a long month-day label and a short MM.dd label.
 * The trend chart view reads getTemperature to find its range.
 */
package com.oblatia.framework.ui.views.weather;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherDayEntry {
    public String dateText;
    public int temperature;
    public long timestamp;
    public String shortDateText;

    public float spareFloatA;
    public float spareFloatB;

    public WeatherDayEntry(int temperature, long timestamp) {
        this.temperature = temperature;
        this.timestamp = timestamp;
        dateText = formatDates(timestamp);
    }

    /**
     * Sets both text fields as a side effect and returns the long form, which the constructor
     * stores again.
     */
    private String formatDates(long timestamp) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("MM月dd日");
        Date date = new Date(timestamp);
        dateText = sDateFormat.format(date);
        sDateFormat = new SimpleDateFormat("MM.dd");
        shortDateText = sDateFormat.format(date);

        return dateText;
    }

    public String getDateText() {
        return dateText;
    }

    public int getTemperature() {
        return temperature;
    }

    public long getTimestamp() {
        return timestamp;
    }


}
