/*
 * Popup model for the banner payload. Gson fills the background URL, prefix and suffix from JSON;
 * the countdown seconds and redirect URL are transient, so Gson skips them and they must be set
 * through their setters after parsing.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 福袋弹框
 */
@Keep
public class XrzxDialogEntity implements Serializable {

    /** 背景图 */
    @SerializedName("background_pic_url")
    private String backgroundPicUrl;
    /** 自动关闭剩余秒数 */
    private transient long deadLineTimeSeconds;

    /** 前缀 */
    @SerializedName("dead_line_prefix")
    private String deadLinePrefix;
    /** 后缀 */
    @SerializedName("dead_line_suffix")
    private String deadLineSuffix;
    /** 跳转链接 */
    private transient String redirectUrl;

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public String getDeadLinePrefix() {
        return deadLinePrefix;
    }

    public String getDeadLineSuffix() {
        return deadLineSuffix;
    }

    public long getDeadLineTimeSeconds() {
        return deadLineTimeSeconds;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public void setDeadLinePrefix(String deadLinePrefix) {
        this.deadLinePrefix = deadLinePrefix;
    }

    public void setDeadLineSuffix(String deadLineSuffix) {
        this.deadLineSuffix = deadLineSuffix;
    }

    /**
     * Because the field is transient, Java serialization also drops this value, and it comes back
     * as 0 after a round trip.
     */
    public void setDeadLineTimeSeconds(long deadLineTimeSeconds) {
        this.deadLineTimeSeconds = deadLineTimeSeconds;
    }

    /**
     * Like the countdown, this is not read from JSON and is reset to null when the object is
     * deserialized.
     */
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
