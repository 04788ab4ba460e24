/*
 * Reports message-page and "my"-page statistics by building a parameter map for each event and
 * passing it to UploadStaticsUtil.uploadClickEvent. The map keys come from UploadStatisticsUtil,
 * but the upload itself goes through UploadStaticsUtil. Message-page labels are built from
 * positionMsg, an underscore and the caller's argument, plus an optional suffix; for example,
 * reportMsgItemClick("6") sends "msg_6_item". The "my"-page methods send fixed labels. The enum
 * holder keeps a single shared instance.
 */
package com.velromex.common;

import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.statistics.UploadStatisticsUtil;

import java.util.HashMap;

public class ReportManagerYM {

    //曝光 action=exposure
    public static String actionExposure = "exposure";
    //点击 action=click
    public static String actionClick = "click";

    /**
     * positionMsg is used both as the position value and as the label prefix, so changing it
     * alters both of them in every message-page event.
     */
    private String positionMsg = "msg";
    private String labelMsgUv = "msg_uv";

    /**
     * These "my"-page labels are sent unchanged, with no caller argument added.
     */
    private String positionMy = "my";
    private String labelMySetUv = "my_set_uv";
    private String labelSetTbAccount = "set_tb_account";
    private String labelSetChangePhone = "set_change_phone";
    private String labelMyLogout = "my_logout";
    private String labelMyLogin = "my_login";

    private ReportManagerYM() {
    }

    public static ReportManagerYM getInstance() {
        return SingletonEnum.INSTANCE.getManager();
    }

    enum SingletonEnum {
        INSTANCE;

        private final ReportManagerYM manager;

        SingletonEnum() {
            manager = new ReportManagerYM();
        }

        public ReportManagerYM getManager() {
            return manager;
        }
    }

    public void reportMsgUv() {
        // action=exposure  position=msg  label=msg_uv
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMsg);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMsgUv);
        // Exposure events are also uploaded through uploadClickEvent; only the action value marks
        // them as exposures.
        UploadStaticsUtil.getInstance().uploadClickEvent(params);

    }

    public void reportMsgClick(String labelArg) {
        // action=click position=msg  label=msg_{labelArg}
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMsg);
        // For labelArg "6" the label is "msg_6"; a null labelArg gives "msg_null", because string
        // concatenation turns null into that text.
        params.put(UploadStatisticsUtil.PARAM_LABEL, positionMsg + "_" + labelArg);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportSetSwitch(String labelArg, boolean isOpen) {
        // action=click position=msg  label=msg_{labelArg}_set   handle=1（打开）/0（关闭）
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMsg);
        // This label matches the one reportMsgSetClick sends, so only the extra handle entry tells
        // a switch change apart from a plain click on the settings entry.
        params.put(UploadStatisticsUtil.PARAM_LABEL, positionMsg + "_" + labelArg + "_set");
        // The handle is stored as a boxed Integer, 1 when opened and 0 when closed, so
        // reportSetSwitch("6", false) sends label "msg_6_set" with handle 0.
        params.put(UploadStatisticsUtil.PARAM_HANDLE, isOpen ? 1 : 0);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportMsgBack(String labelArg) {
        // action=click position=msg  label=msg_{labelArg}_back
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMsg);
        // For labelArg "6" the label is "msg_6_back".
        params.put(UploadStatisticsUtil.PARAM_LABEL, positionMsg + "_" + labelArg + "_back");
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportMsgExposure(String labelArg) {
        // action=exposure position=msg  label=msg_{labelArg}
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMsg);
        // This produces the same label as reportMsgClick; the two events differ only in the action
        // value, exposure versus click.
        params.put(UploadStatisticsUtil.PARAM_LABEL, positionMsg + "_" + labelArg);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportMsgItemClick(String labelArg) {
        // action=click position=msg  label=msg_{labelArg}_item
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMsg);
        // For labelArg "6" the label is "msg_6_item", which keeps a tap on a single list item
        // separate from the plain "msg_6" click.
        params.put(UploadStatisticsUtil.PARAM_LABEL, positionMsg + "_" + labelArg + "_item");
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportMsgSetClick(String labelArg) {
        // action=click position=msg  label=msg_{labelArg}_set
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMsg);
        // The map has no handle entry, unlike the one reportSetSwitch sends for the same label.
        params.put(UploadStatisticsUtil.PARAM_LABEL, positionMsg + "_" + labelArg + "_set");
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }


    public void reportLoginClick() {
        // action=click  position=my   label=my_login
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMyLogin);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportLogoutClick() {
        // action=click position=my  label=my_logout
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMyLogout);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportChangePhoneClick() {
        // action=click position=my  label=set_change_phone
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        // The position is "my" even though the label starts with "set_"; the same is true of
        // reportTbAccountClick.
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelSetChangePhone);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    public void reportTbAccountClick() {
        // action=click position=my  label=set_tb_account
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionClick);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelSetTbAccount);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }

    /**
     * This is an exposure event with the fixed label "my_set_uv", sent at position "my".
     */
    public void reportMySetExposure() {
        // action=exposure  position=my  label=my_set_uv
        HashMap<String, Object> params = new HashMap<>();
        params.put(UploadStatisticsUtil.PARAM_ACTION, actionExposure);
        params.put(UploadStatisticsUtil.PARAM_POSITION, positionMy);
        params.put(UploadStatisticsUtil.PARAM_LABEL, labelMySetUv);
        UploadStaticsUtil.getInstance().uploadClickEvent(params);
    }
}
