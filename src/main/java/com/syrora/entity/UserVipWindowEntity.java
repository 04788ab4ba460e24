/*
 * Carries the display data of a VIP popup: a background image, a redirect address, a title and
 * subtitle, an is_show int, an end time as a long, a total amount string and a type int, with
 * getters and setters and no logic.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserVipWindowEntity implements Serializable{

    private static final long serialVersionUID = 5742791721798635001L;

    @SerializedName("bg_img")
    private String bgImg;
    @SerializedName("redirect_url")
    private String redirectUrl;
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    /**
     * The field name is snake-case, with matching getIs_show and setIs_show methods; a missing key
     * leaves 0.
     */
    @SerializedName("is_show")
    private int is_show;
    /**
     * A long, so values above 2,147,483,647 fit; the value is 0 when the key is missing.
     */
    @SerializedName("end_time")
    private long endTime;
    /**
     * A string, so the amount keeps whatever format was sent.
     */
    @SerializedName("total_amount")
    private String total_amount;
    @SerializedName("type")
    private int type;

    public String getBgImg() {
        return bgImg;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getIs_show() {
        return is_show;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
