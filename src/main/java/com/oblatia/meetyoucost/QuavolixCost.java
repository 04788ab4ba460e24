/*
 * Holds process-wide static settings and callback slots: a debug flag and application context
 * stored by init, an enabled flag that init leaves untouched (false until setEnabled(true)), a
 * shared log list, and two listeners for count events and timed log lines. The class only stores
 * these values; its fields are public and unsynchronized, so any caller can read or replace them
 * directly.
 */
package com.oblatia.meetyoucost;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class QuavolixCost {

    public static Context appContext;
    public static onCountStaticClassListener countListener;
    public static onLogListener logListener;
    /**
     * getLogs returns this same list, so anything a caller adds to the result changes the shared
     * list.
     */
    public static List<String> logs = new ArrayList<>();
    public static boolean enabled = false;
    public static boolean debug = false;

    public static List<String> getLogs() {
        return logs;
    }

    public static void setEnabled(boolean enabled) {
        QuavolixCost.enabled = enabled;
    }

    public static void init(Context context, boolean debug) {
        QuavolixCost.debug = debug;
        appContext = context;
    }

    public interface onCountStaticClassListener {
        void onCount(String activity_name, String type, String
                info);
    }

    public static void setCountListener(onCountStaticClassListener countListener) {
        QuavolixCost.countListener = countListener;
    }

    public interface onLogListener {
        void onLog(String description, String desc, long cost);
    }

    public static void setLogListener(onLogListener logListener) {
        QuavolixCost.logListener = logListener;
    }

}
