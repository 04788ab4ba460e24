/*
 * Sends analytics events through StatisticsAgent, using the application context from
 * AppContextHolder. It then writes the event name and each parameter pair to the info log under
 * one tag.
 */
package com.quavolix.utils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventMapUtil {
    private static final String TAG = "EventMapUtil";
    /**
     * Returns a new mutable HashMap with one pair. A null key or value is accepted, because
     * HashMap allows both.
     */
    public static Map<String, String> createSingleMap(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key,value );
        return map;
    }

    public static void recordEvent(String event, Map<String, String> paramMap){
        StatisticsAgent.onEvent(AppContextHolder.getContext(), event, paramMap);
        logEventMap(event, paramMap);
    }

    /**
     * paramMap must not be null: entrySet would throw. Pairs are logged in the map's own iteration
     * order, one line each.
     */
    private static void logEventMap(String event, Map<String, String> paramMap) {
        LogUtils.i(TAG, "event:" + event);
        List<Map.Entry<String, String>> list = new ArrayList<>(paramMap.entrySet());
        for(Map.Entry<String, String> entry : list){
            LogUtils.i(TAG,"key:"+entry.getKey()+",value="+entry.getValue());
        }
    }

    public static void onEventUM(Map<String, String> paramMap){
        recordEvent("", paramMap);
    }

    public static void onEventUM(String event){
        // Passes a fresh empty map rather than null. The log therefore shows only the event name.
        StatisticsAgent.onEvent(AppContextHolder.getContext(), event, new HashMap<String, String>());
        logEventMap(event, new HashMap<String, String>());
    }

}
