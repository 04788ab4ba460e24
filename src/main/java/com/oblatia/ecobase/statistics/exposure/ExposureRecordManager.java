package com.oblatia.ecobase.statistics.exposure;

import android.content.Context;

import com.google.gson.Gson;
import com.oblatia.ecobase.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects what a mall page has shown: the page sets its code and key (e.g. "002" and
 * "channelid5") and its params; each shown item is a record "index=json", a later record of the
 * same index replacing the earlier. flush() sends the records of each key as one exposure event
 * of the page code, through the mall statistics, and forgets them.
 */
public class ExposureRecordManager {
    private static final Gson gson = new Gson();
    private final Context context;
    private String code = "", currentKey = "";
    private final Map<String, Object> params = new HashMap<>();
    private final Map<String, Map<String, String>> records = new LinkedHashMap<>();

    public ExposureRecordManager(Context context) {
        this.context = context;
    }

    public static Gson getGson() {
        return gson;
    }

    /** The page's code and the key its records go under. */
    public void init(String code, String key) {
        this.code = code == null ? "" : code;
        currentKey = key == null ? "" : key;
    }

    public void setPage(String code, String key) { init(code, key); }
    public void setPageInfo(String code, String key) { init(code, key); }
    public void initPage(String code, String key) { init(code, key); }
    public void setModule(String code, String key) { init(code, key); }
    public void setExposureCode(String code, String key) { init(code, key); }
    public void setProperty(String code, String key) { init(code, key); }
    public void addExposurePage(String code, String key) { init(code, key); }
    public void setGroup(String code, String key) { init(code, key); }
    public void registerPage(String code, String key) { init(code, key); }

    public String getCurrentKey() {
        return currentKey;
    }

    /** No page key set yet: records go under the page code alone. */
    public boolean isEmpty() {
        return currentKey.isEmpty();
    }

    public boolean isInitialized() {
        return !code.isEmpty();
    }

    public boolean isReady() {
        return isInitialized();
    }

    public boolean isEnabled() {
        return isInitialized();
    }

    /** Params sent with every flush of the page. */
    public void setParams(Map<String, ?> p) { if (p != null) params.putAll(p); }
    public void setExtraParams(Map<String, ?> p) { setParams(p); }
    public void setExposureParams(Map<String, ?> p) { setParams(p); }
    public void setCommonParams(Map<String, ?> p) { setParams(p); }
    public void setPageParams(Map<String, ?> p) { setParams(p); }
    public void setParentParams(Map<String, ?> p) { setParams(p); }
    public void setOtherParams(Map<String, ?> p) { setParams(p); }
    public void setFragmentParams(Map<String, ?> p) { setParams(p); }

    public void addRecord(String record) {
        saveRecord(isEmpty() ? code : currentKey, record);
    }

    public synchronized void saveRecord(String key, String record) {
        if (record == null) return;
        int eq = record.indexOf('=');
        String index = eq > 0 ? record.substring(0, eq) : record;
        Map<String, String> list = records.get(key);
        if (list == null) records.put(key, list = new LinkedHashMap<>());
        list.put(index, eq > 0 ? record.substring(eq + 1) : "");
    }

    /** Sends the collected records, one event per key, and forgets them. */
    public synchronized void flush() {
        for (Map.Entry<String, Map<String, String>> e : records.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            Map<String, Object> p = new HashMap<>(params);
            p.put("key", e.getKey());
            p.put("records", gson.toJson(e.getValue()));
            StatisticsManager.getInstance().onEvent(code, "exposure", 0, p);
        }
        records.clear();
    }
}
