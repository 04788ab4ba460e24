/*
 * Reports statistics events for the "my" page's messages through UploadStatisticsUtil. Each report
 * method builds a new map with action, position and label entries and uploads it right away, so
 * calls share no state. The label is either a fixed string or built by concatenation; for example,
 * reportMsgClick(6) sends label "my_msg_6". One instance is held by an enum constant, which the
 * JVM creates once on first use and shares across threads.
 */
package com.velromex.common;

import com.braribex.entity.SecondAd;
import com.talvotix.utils.statistics.UploadStatisticsUtil;

import java.util.HashMap;

public class ReportManagerFH {

    /**
     * These two action values are public, static and mutable, so changing one alters every later
     * report from this class.
     */
    public static String actionExposure = "exposure";
    public static String actionClick = "click";

    private String positionMy = "my";

    private String labelMsgUv = "my_msg_uv";
    private String labelMsgPrefix = "my_msg_";
    private String labelSet = "set";
    private String labelOpenNotice = "open_notice_msg";

    private ReportManagerFH() {
    }

    public static ReportManagerFH getInstance() {
        return SingletonEnum.INSTANCE.getManager();
    }

    /**
     * An enum constant is initialised only once, when the enum class loads, which gives a lazy,
     * thread-safe singleton without explicit locking.
     */
    enum SingletonEnum {
        INSTANCE;

        private final ReportManagerFH manager;

        SingletonEnum() {
            manager = new ReportManagerFH();
        }

        public ReportManagerFH getManager() {
            return manager;
        }
    }

    public void reportMsgUv() {
        // action=exposure position=my label=my_msg_uv
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMsgUv);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);

    }

    public void reportMsgClick(int id) {
        // action=click position=my label=my_msg_{id}
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        // For id 12 the label is "my_msg_12", which is the same label reportMsgExposure sends; the
        // two events differ only in their action value.
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMsgPrefix + id);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);
    }

    public void reportAdClick(SecondAd ad) {
        // action=click position=my label=my_msg_{messageType}_{businessType}
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        // With messageType 3 and businessType 5 the label is "my_msg_3_5"; a null ad throws
        // NullPointerException before anything is uploaded.
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMsgPrefix + ad.getMessageType() + "_" + ad.getBusinessType());
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);
    }

    public void reportMsgExposure(int id) {
        // action=exposure position=my label=my_msg_{id}
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMsgPrefix + id);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);
    }

    public void reportMsgClickSet(int id) {
        // action=click position=my label=my_msg_{id}_set
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        // For id 6 this produces "my_msg_6_set", joining the prefix, the id, an underscore and
        // labelSet.
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMsgPrefix + id + "_" + labelSet);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);
    }

    /**
     * This is a click event at position "my" with the fixed label "open_notice_msg".
     */
    public void reportOpenNotice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelOpenNotice);
        UploadStatisticsUtil.getInstance().uploadStatisticsData(params);
    }
}
