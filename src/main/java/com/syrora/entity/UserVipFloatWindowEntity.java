/*
 * Carries the display data of a VIP floating window: two background images, button text, an expiry
 * date, a redirect address, an is_show int, an amount and homepage float text, all stored as
 * received. Equality and hashing cover all eight fields. Two instances therefore match only when
 * every value matches, and a null matches only another null.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserVipFloatWindowEntity implements Serializable{

    @SerializedName("bg_img")
    private String bgImg;
    @SerializedName("btn_txt")
    private String btnTxt;
    @SerializedName("my_tab_bg_img")
    private String myTabBgImg;
    /**
     * Stored as a string with no parsing, unlike the long endTime in UserVipWindowEntity.
     */
    @SerializedName("expiry_date")
    private String expiryDate;
    @SerializedName("redirect_url")
    private String redirectUrl;
    /**
     * 0 when the key is missing. equals checks it before any of the string fields, so a differing
     * flag returns false without comparing them.
     */
    @SerializedName("is_show")
    private int isShow;
    /**
     * Kept as a string, so any number format arrives as sent and is not checked here.
     */
    @SerializedName("amount")
    private String amount;
    /**
     * 首页悬浮框文案
     */
    @SerializedName("homepage_float_txt")
    private String homepageFloatTxt;

    public String getBgImg() {
        return bgImg;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public int getIsShow() {
        return isShow;
    }

    public String getMyTabBgImg() {
        return myTabBgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setMyTabBgImg(String myTabBgImg) {
        this.myTabBgImg = myTabBgImg;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getHomepageFloatTxt() {
        return homepageFloatTxt;
    }

    public void setHomepageFloatTxt(String homepageFloatTxt) {
        this.homepageFloatTxt = homepageFloatTxt;
    }

    /**
     * Each string check treats two nulls as equal and a null against a non-null as different, and
     * the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserVipFloatWindowEntity entity = (UserVipFloatWindowEntity) o;

        if (getIsShow() != entity.getIsShow()) return false;
        if (getBgImg() != null ? !getBgImg().equals(entity.getBgImg()) : entity.getBgImg() != null)
            return false;
        if (getBtnTxt() != null ? !getBtnTxt().equals(entity.getBtnTxt()) : entity.getBtnTxt() != null)
            return false;
        if (getMyTabBgImg() != null ? !getMyTabBgImg().equals(entity.getMyTabBgImg()) : entity.getMyTabBgImg() != null)
            return false;
        if (getExpiryDate() != null ? !getExpiryDate().equals(entity.getExpiryDate()) : entity.getExpiryDate() != null)
            return false;
        if (getRedirectUrl() != null ? !getRedirectUrl().equals(entity.getRedirectUrl()) : entity.getRedirectUrl() != null)
            return false;
        if (getAmount() != null ? !getAmount().equals(entity.getAmount()) : entity.getAmount() != null)
            return false;
        return getHomepageFloatTxt() != null ? getHomepageFloatTxt().equals(entity.getHomepageFloatTxt()) : entity.getHomepageFloatTxt() == null;

    }

    /**
     * Folds the eight fields in a fixed order, multiplying by 31 before each one and adding 0 for
     * a null. With every string null and isShow set to 1, the first five string steps leave 0,
     * isShow makes 1, amount makes 31 and homepageFloatTxt makes 961.
     */
    @Override
    public int hashCode() {
        int result = getBgImg() != null ? getBgImg().hashCode() : 0;
        result = 31 * result + (getBtnTxt() != null ? getBtnTxt().hashCode() : 0);
        result = 31 * result + (getMyTabBgImg() != null ? getMyTabBgImg().hashCode() : 0);
        result = 31 * result + (getExpiryDate() != null ? getExpiryDate().hashCode() : 0);
        result = 31 * result + (getRedirectUrl() != null ? getRedirectUrl().hashCode() : 0);
        result = 31 * result + getIsShow();
        result = 31 * result + (getAmount() != null ? getAmount().hashCode() : 0);
        result = 31 * result + (getHomepageFloatTxt() != null ? getHomepageFloatTxt().hashCode() : 0);
        return result;
    }
}
