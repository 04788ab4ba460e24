/*
 * Gson-mapped, serializable holder for an expiry notice: a button label and its target URL, a
 * notice text and an expiry time. Each value is read from its snake_case JSON key through
 * @SerializedName and exposed through plain getters and setters.
 */
package com.quasalia.ui.cxdetail.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing this class, which is only reached through reflection.
 */
@Keep
public class ExpireInfo implements Serializable {
    private static final long serialVersionUID = -8742076542654765499L;
    @SerializedName("btn_text")
    private String btnText;
    @SerializedName("btn_url")
    private String btnUrl;
    @SerializedName("expire_text")
    private String expireText;
    /**
     * Stays 0 when no value is set; this class does not fix its unit.
     */
    @SerializedName("expire_time")
    private long expireTime;

    public String getBtnText() {
        return btnText;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getExpireText() {
        return expireText;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public void setExpireText(String expireText) {
        this.expireText = expireText;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
