package com.quasalia.utils;

import android.content.Context;

import com.oblatia.framework.statistics.StatisticsAgent;

import java.util.Collections;

/** Counts a tap on a banner page's button: the event with the banner's position. */
public class BannerStatTracker {

    public static void track(Context context, int position, String event) {
        StatisticsAgent.onEvent(context, event, Collections.singletonMap("position", position));
    }

    /** Counts a tap on a page's button: the event with the button's label. */
    public static void trackEvent(Context context, String event, String label) {
        StatisticsAgent.onEvent(context, event, Collections.singletonMap("label", label));
    }

    public static void trackBannerClick(Context context, int position, String event) {
        track(context, position, event);
    }
}
