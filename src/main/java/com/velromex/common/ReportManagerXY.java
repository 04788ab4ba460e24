/*
 * Sends named analytics events through StatisticsAgent.onEvent, each carrying a single key-value
 * parameter. UMEventId supplies the event ids and UMEventIdDesc supplies the parameter keys.
 * Because both are interfaces, their fields are implicitly public static final constants. The enum
 * holder creates exactly one instance on first use.
 */
package com.velromex.common;

import android.app.Activity;
import android.content.Context;

import com.oblatia.framework.statistics.StatisticsAgent;

import java.util.HashMap;
import java.util.Map;

public class ReportManagerXY {

    /**
     * The event id chosen here is the only thing that tells list, settings and do-not-disturb
     * events apart, because several of them share the same parameter key.
     */
    public interface UMEventId {
        //tab点击
        String eventXxTab = "xx-tab";
        //列表点击
        String eventXxList = "xx-lb";
        //详情点击事件
        String eventXxDetail = "xx-xq";
        //设置点击
        String eventXxSettings = "xx-sz";
        //免打扰点击
        String eventXxMdr = "xx-mdr";

        //淘券tab点击
        String eventTqTab = "tq-tab";
        //列表点击
        String eventTqList = "tq-lb";
        //按钮点击
        String eventTqAn = "tq-an";
    }

    /**
     * These are the parameter map keys: keyType is used by the list, do-not-disturb and settings
     * reports, keyScene by the detail report, and keyMerchant by both Tq reports.
     */
    public interface UMEventIdDesc {
        //"leixing"
        String keyType = "leixing";
        //"changjing"
        String keyScene = "changjing";
        //"shangjia"
        String keyMerchant = "shangjia";
    }

    private ReportManagerXY() {
    }

    public static ReportManagerXY getInstance() {
        return SingletonEnum.INSTANCE.getManager();
    }

    enum SingletonEnum {
        INSTANCE;

        private final ReportManagerXY manager;

        SingletonEnum() {
            manager = new ReportManagerXY();
        }

        public ReportManagerXY getManager() {
            return manager;
        }
    }

    /**
     * 详情点击事件
     */
    public void reportDetailEvent(Activity context, String scene) {
        // A new map is built on every call, so concurrent reports never share parameters.
        Map<String, String> param = new HashMap<>();
        param.put(UMEventIdDesc.keyScene, scene);
        StatisticsAgent.onEvent(context, UMEventId.eventXxDetail, param);
    }

    /**
     * 列表点击
     */
    public void reportListEvent(Activity context, String astsType) {
        Map<String, String> param = new HashMap<>();
        param.put(UMEventIdDesc.keyType, astsType);
        StatisticsAgent.onEvent(context, UMEventId.eventXxList, param);
    }

    /**
     * 免打扰点击事件
     */
    public void reportMdrEvent(Activity context, String status) {
        Map<String, String> param = new HashMap<>();
        // The status is stored under the same key that the list and settings events use, so it is
        // filed apart from them only by the eventXxMdr id.
        param.put(UMEventIdDesc.keyType, status);
        StatisticsAgent.onEvent(context, UMEventId.eventXxMdr, param);
    }

    /**
     * 设置点击事件
     */
    public void reportSettingsEvent(Activity context, String value) {
        Map<String, String> param = new HashMap<>();
        param.put(UMEventIdDesc.keyType, value);
        StatisticsAgent.onEvent(context, UMEventId.eventXxSettings, param);
    }

    /**
     * Unlike the xx reports, the Tq methods take any Context rather than an Activity.
     */
    public void reportTqListEvent(Context context, String merchant) {
        Map<String, String> param = new HashMap<>();
        param.put(UMEventIdDesc.keyMerchant, merchant);
        StatisticsAgent.onEvent(context, UMEventId.eventTqList, param);

    }

    public void reportTqAnEvent(Context context, String merchant) {
        Map<String, String> param = new HashMap<>();
        param.put(UMEventIdDesc.keyMerchant, merchant);
        // This matches reportTqListEvent except for the event id, so the same merchant string is
        // recorded as a button press instead of a list click.
        StatisticsAgent.onEvent(context, UMEventId.eventTqAn, param);
    }
}
