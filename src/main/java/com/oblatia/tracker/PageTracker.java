package com.oblatia.tracker;

import android.os.SystemClock;

import com.oblatia.usopp.data.TimerData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the pages: from an activity's create to its first resume, and each stay in the
 * foreground. The times are kept as TimerData until read; excluded pages are not timed.
 */
public class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();
    private static final List<TimerData> TIMERS = new ArrayList<>();
    private final Map<String, Long> created = new ConcurrentHashMap<>();
    private final Set<String> excluded = new HashSet<>();
    private long foregroundAt;

    public static PageTracker getInstance() { return INSTANCE; }

    /** The times so far; clear empties the list. */
    public static List<TimerData> getTimerDataList(boolean clear) {
        synchronized (TIMERS) {
            List<TimerData> copy = new ArrayList<>(TIMERS);
            if (clear) TIMERS.clear();
            return copy;
        }
    }

    private static void add(String method, long cost) {
        synchronized (TIMERS) {
            TIMERS.add(new TimerData(method, cost));
        }
    }

    public void setExcludePages(List<String> pages) {
        excluded.clear();
        if (pages != null) excluded.addAll(pages);
    }

    public void init() {
        created.clear();
        foregroundAt = SystemClock.elapsedRealtime();
    }

    public void fireActivityCreate(String page) {
        if (page != null && !excluded.contains(page)) created.put(page, SystemClock.elapsedRealtime());
    }

    public void fireActivityResume(String page) {
        Long start = page == null ? null : created.remove(page);
        if (start != null) add(page, SystemClock.elapsedRealtime() - start);
    }

    public void fireActivityPause(String page) {
        if (page != null) created.remove(page);
    }

    public void fireActivityDestroy(String page) {
        if (page != null) created.remove(page);
    }

    public void fireAppForeground() { foregroundAt = SystemClock.elapsedRealtime(); }

    public void fireAppBackground() {
        if (foregroundAt > 0) add("app_foreground", SystemClock.elapsedRealtime() - foregroundAt);
        foregroundAt = 0;
    }
}
