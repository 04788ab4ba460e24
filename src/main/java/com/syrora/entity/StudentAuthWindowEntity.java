/*
 * Carries the settings of one popup exactly as received: an is_show int, a type int, an image
 * address and a redirect address, with plain getters and setters and no logic of its own.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生认证弹窗
 */
@Keep
public class StudentAuthWindowEntity implements Serializable {

    private static final long serialVersionUID = -2504535612124401462L;

    /**
     * Kept as an int rather than a boolean, matching a numeric is_show value; a missing key leaves
     * 0.
     */
    @SerializedName("is_show")
    private int isShow;
    @SerializedName("redirect_url")
    private String redirectUrl;
    private int type;
    @SerializedName("window_img")
    private String windowImg;

    public int getIsShow() {
        return isShow;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getType() {
        return type;
    }

    public String getWindowImg() {
        return windowImg;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWindowImg(String windowImg) {
        this.windowImg = windowImg;
    }
}
