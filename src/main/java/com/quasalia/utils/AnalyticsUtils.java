package com.quasalia.utils;

/** The analytics events under the name the category strip uses: AnalyticsUtil sends them. */
public class AnalyticsUtils extends AnalyticsUtil {

    public static final String CATEGORY_TAB_EVENT = CATEGORY_TAB_CLICK;
}
