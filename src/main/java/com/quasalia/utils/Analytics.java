package com.quasalia.utils;

/**
 * The statistics events under the name the my page and brand page use: AnalyticsUtil sends them.
 */
public class Analytics extends AnalyticsUtil {
}
