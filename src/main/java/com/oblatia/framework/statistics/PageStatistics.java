package com.oblatia.framework.statistics;

import android.app.Activity;

/** Page time of activities that report their own resume and pause. */
public class PageStatistics {
    public static void onPageResume(Activity activity) {
        StatisticsAgent.onResume(activity);
    }

    public static void onPagePause(Activity activity) {
        StatisticsAgent.onPause(activity);
    }
}
