/*
 * Gson-mapped bean that holds the status change of a feature pushed over IM. @SerializedName binds
 * the snake_case keys current_status, old_status, msg_code and extra to the fields. @Keep keeps
 * the class and fields through code shrinking, so the reflective mapping still finds them.
 */
package com.syrora.zmjsf.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 接受im推送开通什么功能的bean
 *
 */

@Keep
public class ZmJsfImModel {
    //芝麻极速付使用的标识
    public static final String MES_CODE_ZMJSF = "CREDIT_SERVICE";

    public static final String MES_STATUS_OPEN = "OPEN";

    public static final String MES_STATUS_CLOSE = "CLOSE";

    @SerializedName("current_status")
    private String currentStatus; //OPEN-开通, CLOSE-关闭
    @SerializedName("old_status")
    private String oldStatus;
    @SerializedName("msg_code")
    private String msgCode;
    /**
     * Kept as a raw string; nothing in this class parses it.
     */
    @SerializedName("extra")
    private String extra;

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getOldStatus() {
        return oldStatus;
    }

    public void setOldStatus(String oldStatus) {
        this.oldStatus = oldStatus;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
