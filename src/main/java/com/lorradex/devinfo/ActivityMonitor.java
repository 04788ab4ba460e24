package com.lorradex.devinfo;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the start and stop events of the app's activities (type 1 started, 2 stopped) with their
 * times, and answers which activity had an event of a type by a given time.
 */
public class ActivityMonitor {
    public static final int STARTED = 1, STOPPED = 2;
    private static final int MAX_EVENTS = 100;
    private static volatile ActivityMonitor instance;
    private final List<Object[]> events = new ArrayList<>();
    public final Application app;

    private ActivityMonitor(Application app) {
        this.app = app;
    }

    public static ActivityMonitor getInstance(Application app) {
        if (instance == null) {
            synchronized (ActivityMonitor.class) {
                if (instance == null) instance = new ActivityMonitor(app);
            }
        }
        return instance;
    }

    public void onStarted(Activity activity) {
        add(activity, STARTED);
    }

    public void onStopped(Activity activity) {
        add(activity, STOPPED);
    }

    private synchronized void add(Activity activity, int type) {
        if (activity == null) return;
        if (events.size() == MAX_EVENTS) events.remove(0);
        events.add(new Object[]{activity.getClass().getName(), type, System.currentTimeMillis()});
    }

    /**
     * The activity of the latest event of this type at or before time whose class name contains
     * key (any name when key is empty): its simple name when simpleName is set, else its full
     * name; null when there is none.
     */
    public synchronized String lookup(String key, long time, int type, boolean simpleName) {
        for (int i = events.size() - 1; i >= 0; i--) {
            Object[] e = events.get(i);
            String name = (String) e[0];
            if ((Integer) e[1] == type && (Long) e[2] <= time && (key == null || name.contains(key))) {
                return simpleName ? name.substring(name.lastIndexOf('.') + 1) : name;
            }
        }
        return null;
    }
}
