/*
 * Sends click statistics through StatisticsAgent. Each track method builds a one-entry map from a
 * UMEventIdDesc key to the caller's value and reports it under an event ID from UMEventId. One
 * shared instance is reached through getInstance. The class keeps no state, so the calls may come
 * in any order.
 */
package com.syrora.utils.reportburypoint;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.statistics.StatisticsAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description: 友盟点击事件管理类 </p>
 */
public class ReportUMClicksEventsManager {
    public static ReportUMClicksEventsManager getInstance() {
        return SingletonEnum.INSTANCE.manager;
    }

    private ReportUMClicksEventsManager() {}

    /**
     * The enum holder gives a single, lazily built instance. The JVM creates INSTANCE, and the
     * manager with it, once, on first access to SingletonEnum, and class initialization prevents a
     * second, concurrent creation.
     */
    enum SingletonEnum {
        INSTANCE;
        private final ReportUMClicksEventsManager manager = new ReportUMClicksEventsManager();
    }

    public interface UMEventId {
        String tabEventId = "xx-tab";
        String typeListEventId = "xx-lb";
        String sceneEventId = "xx-xq";
        String settingsEventId = "xx-sz";
        String typeMdrEventId = "xx-mdr";
        String shopTabEventId = "tq-tab";
        String shopListEventId = "tq-lb";
        String shopAnEventId = "tq-an";
    }

    public interface UMEventIdDesc {
        String typeKey = "leixing";
        String sceneKey = "changjing";
        String shopKey = "shangjia";
    }

    /**
     * A fresh HashMap per call keeps each report independent. For example, sceneType "a" sends
     * event xx-xq with {changjing=a}.
     */
    public void trackSceneClick(Activity context, String sceneType) {
        Map<String, String> map = new HashMap<>();
        map.put(UMEventIdDesc.sceneKey, sceneType);
        StatisticsAgent.onEvent(context, UMEventId.sceneEventId, map);
    }

    public void trackTypeListClick(Activity context, String type) {
        Map<String, String> map = new HashMap<>();
        map.put(UMEventIdDesc.typeKey, type);
        StatisticsAgent.onEvent(context, UMEventId.typeListEventId, map);
    }

    public void trackTypeMdrClick(Activity context, String type) {
        Map<String, String> map = new HashMap<>();
        map.put(UMEventIdDesc.typeKey, type);
        StatisticsAgent.onEvent(context, UMEventId.typeMdrEventId, map);
    }

    public void trackTypeSettingsClick(Activity context, String type) {
        Map<String, String> map = new HashMap<>();
        map.put(UMEventIdDesc.typeKey, type);
        StatisticsAgent.onEvent(context, UMEventId.settingsEventId, map);
    }

    /**
     * Shop events take a plain Context instead of an Activity, and put the link under the shangjia
     * key.
     */
    public void trackShopListClick(Context context, String shopLink) {
        Map<String, String> map = new HashMap<>();
        map.put(UMEventIdDesc.shopKey, shopLink);
        StatisticsAgent.onEvent(context, UMEventId.shopListEventId, map);
    }

    public void trackShopAnClick(Context context, String shopLink) {
        Map<String, String> map = new HashMap<>();
        map.put(UMEventIdDesc.shopKey, shopLink);
        StatisticsAgent.onEvent(context, UMEventId.shopAnEventId, map);
    }
}
