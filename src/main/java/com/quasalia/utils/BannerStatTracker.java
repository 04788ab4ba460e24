package com.quasalia.utils;

import android.content.Context;

import com.oblatia.framework.statistics.StatisticsAgent;

import java.util.Collections;

/** Counts a tap on a banner page's button: the event with the banner's position. */
public class BannerStatTracker {

    public static void track(Context context, int position, String event) {
        StatisticsAgent.onEvent(context, event, Collections.singletonMap("position", position));
    }

    public static void trackBannerClick(Context context, int position, String event) {
        track(context, position, event);
    }
}
