package com.oblatia.app.common.event;

import android.content.Context;

/** Event statistics: counts the event with its label and hands its code to the app's listeners. */
public class EventStatistics extends UmengEventHelper {
    private static final EventStatistics INSTANCE = new EventStatistics();

    public static EventStatistics getInstance() { return INSTANCE; }

    public void logEvent(Context context, String eventId, int code, String label) { onEvent(context, eventId, code, label); }
}
