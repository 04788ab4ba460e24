package com.quasalia.utils;

import com.quasalia.entity.PbRecommand;
import com.quasalia.entity.TimeEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The panic buying pages' first pages, kept in memory while the page is shown: one a time slot
 * (its begin time) and list key. Setting the slot list drops the pages of slots no longer in it.
 */
public class RecommandCache {
    private static final RecommandCache INSTANCE = new RecommandCache();
    private final Map<String, PbRecommand> pages = new HashMap<>();

    public static RecommandCache getInstance() {
        return INSTANCE;
    }

    private static String id(String beginTime, String key) {
        return beginTime + "|" + key;
    }

    public synchronized void put(PbRecommand page, String beginTime, String key) {
        pages.put(id(beginTime, key), page);
    }

    public synchronized boolean contains(String beginTime, String key) {
        return pages.containsKey(id(beginTime, key));
    }

    public synchronized PbRecommand get(String beginTime, String key) {
        return pages.get(id(beginTime, key));
    }

    public synchronized void setTimeList(List<TimeEntity> slots) {
        ArrayList<String> kept = new ArrayList<>();
        for (TimeEntity slot : slots) {
            kept.add(id(slot.getBeginTime(), slot.getKey()));
        }
        pages.keySet().retainAll(kept);
    }

    public synchronized void clear() {
        pages.clear();
    }
}
