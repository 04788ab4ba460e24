package com.oblatia.ecobase.statistics;

import android.app.Activity;

import com.oblatia.ecobase.statistics.condition.ComponentConditionCallback;
import com.oblatia.ecobase.statistics.condition.ExitConditionCallback;
import com.oblatia.ecobase.statistics.param.DataParamSource;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page statistics: each page (by key) registers its info, its exit and component conditions,
 * and its param source; its creation is sent as a page event, and its destruction as an exit event
 * when its exit conditions are met. Each is sent through the mall statistics.
 */
public class PageStatisticsManager {
    private static final PageStatisticsManager instance = new PageStatisticsManager();

    private static class Page {
        final Map<String, String> info = new HashMap<>();
        final Map<String, ExitConditionCallback> exits = new LinkedHashMap<>();
        final Map<String, ComponentConditionCallback> components = new LinkedHashMap<>();
        DataParamSource source;
        WeakReference<Activity> activity;
    }

    private final Map<String, Page> pages = new ConcurrentHashMap<>();

    public static PageStatisticsManager getInstance() {
        return instance;
    }

    private Page page(String key) {
        Page p = pages.get(key);
        if (p == null) pages.put(key, p = new Page());
        return p;
    }

    public void registerPage(String key) {
        page(key);
    }

    public void attachPage(Activity activity, String key) {
        page(key).activity = new WeakReference<>(activity);
    }

    public void registerPageInfo(String key, Map<String, String> info) {
        if (info != null) page(key).info.putAll(info);
    }

    public void registerExitCondition(String key, String conditionKey, ExitConditionCallback condition) {
        page(key).exits.put(conditionKey, condition);
    }

    public void registerComponentCondition(String key, String conditionKey, ComponentConditionCallback condition) {
        page(key).components.put(conditionKey, condition);
    }

    public void registerDataParamSource(String key, DataParamSource source) {
        page(key).source = source;
    }

    private Map<String, String> params(Page p, boolean exit) {
        Map<String, String> m = new HashMap<>(p.info);
        if (p.source != null) {
            Map<String, String> extra = exit ? p.source.getExitParams() : p.source.getPageParams();
            if (extra != null) m.putAll(extra);
        }
        return m;
    }

    public void onPageCreated(String key) {
        Page p = pages.get(key);
        if (p != null) StatisticsManager.getInstance().onEvent(key, "page_enter", 0, params(p, false));
    }

    /** A component of the page acted (its view clicked): sent when its condition is met. */
    public void onComponentAction(String key, int viewId, int position) {
        Page p = pages.get(key);
        if (p == null) return;
        for (ComponentConditionCallback c : p.components.values()) {
            if (c.getViewId() == viewId && c.isConditionMet()) {
                Map<String, String> m = params(p, false);
                if (p.source != null && p.source.getComponentParams(position) != null) m.putAll(p.source.getComponentParams(position));
                StatisticsManager.getInstance().onEvent(key, c.getConditionKey(), position, m);
            }
        }
    }

    public void onPageDestroyed(String key) {
        Page p = pages.remove(key);
        if (p == null) return;
        boolean met = p.exits.isEmpty();
        for (ExitConditionCallback c : p.exits.values()) met |= c.isConditionMet();
        if (met) StatisticsManager.getInstance().onEvent(key, "page_exit", 0, params(p, true));
    }
}
