package com.oblatia.ecobase.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.oblatia.ecobase.view.FlashSaleTimerView;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the flash sale count-down views of the pages by timer id: makes ids and views, starts,
 * shows or hides them, and lets them go (one, or all of an activity).
 */
public class FlashSaleTimerManager {
    private static final FlashSaleTimerManager instance = new FlashSaleTimerManager();
    private final Map<String, FlashSaleTimerView> timers = new ConcurrentHashMap<>();
    private int nextId;

    public static FlashSaleTimerManager getInstance() {
        return instance;
    }

    /** An id unique in this process, starting with the activity's so that release finds it. */
    public synchronized String createTimerId(Activity activity, String name) {
        return prefix(activity) + name + "-" + (++nextId);
    }

    public String createTimerKey(Activity activity, String name) {
        return prefix(activity) + name;
    }

    private static String prefix(Activity activity) {
        return (activity == null ? "none" : activity.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(activity))) + ":";
    }

    /** A new count-down view in the container, kept under the id. */
    public FlashSaleTimerView createTimerView(Activity activity, String timerId, FlashSaleTimerView.TimerStyle style, ViewGroup container,
                                              ViewGroup.LayoutParams params, String timerKey) {
        FlashSaleTimerView view = new FlashSaleTimerView(activity, style, timerId);
        if (container != null) view.attachTo(container, params);
        timers.put(view.getTimerId(), view);
        return view;
    }

    public void startTimer(String timerId, String timerKey, long leftTimeMillis, int interval) {
        FlashSaleTimerView view = timers.get(timerId);
        if (view != null) view.startCountdown(leftTimeMillis, interval);
    }

    /** Shows or hides the clock of the view. */
    public void updateTimer(String timerId, String timerKey, boolean hidden, boolean showClock) {
        FlashSaleTimerView view = timers.get(timerId);
        if (view != null) view.setVisible(!hidden && showClock);
    }

    public void resetTimer(String timerId, String timerKey, boolean hidden, boolean showClock) {
        updateTimer(timerId, timerKey, hidden, showClock);
    }

    /** Lets the view go; detach also takes it out of its container. */
    public void releaseTimer(String timerId, boolean detach) {
        FlashSaleTimerView view = timers.remove(timerId);
        if (view != null && detach) view.detach();
    }

    /** Lets all the views of the activity go. */
    public void release(Activity activity, boolean detach) {
        String prefix = prefix(activity);
        for (Iterator<Map.Entry<String, FlashSaleTimerView>> it = timers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, FlashSaleTimerView> e = it.next();
            if (e.getKey().startsWith(prefix)) {
                if (detach) e.getValue().detach();
                it.remove();
            }
        }
    }
}
