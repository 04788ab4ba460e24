package com.oblatia.framework.statistics;

import android.content.Context;

import java.util.Map;

/** Counts named events with their values (see StatisticsAgent). */
public class StatisticsController {
    private static volatile StatisticsController instance;
    private final Context context;

    private StatisticsController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StatisticsController getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsController.class) {
                if (instance == null) instance = new StatisticsController(context);
            }
        }
        return instance;
    }

    public void onEvent(String eventId, Map<String, ?> data) {
        StatisticsAgent.onEvent(context, eventId, data);
    }
}
