/*
 * Gson-mapped banner item in which each field is filled from the snake_case key named in its
 * @SerializedName. The values are held exactly as the server sends them, and the setters do no
 * parsing or checking.
 */
package com.syrora.ordermodel.home.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class BannerOrderVO implements Serializable {

    /**
     * Boxed Integer, so a missing or null platform_type key leaves this null rather than 0.
     * Unboxing it without a null check would throw NullPointerException.
     */
    @SerializedName("platform_type")
    private Integer platformType;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("rebate_txt")
    private String rebateTxt;
    @SerializedName("rebate_price_txt")
    private String rebatePriceTxt;
    @SerializedName("item_img")
    private String itemImg;
    /**
     * Kept as a String, so the order id is passed on exactly as it was received.
     */
    @SerializedName("detail_order_id")
    private String detailOrderId;
    private String icon;
    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getDetailOrderId() {
        return detailOrderId;
    }

    public String getIcon() {
        return icon;
    }

    public String getItemImg() {
        return itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public String getRebatePriceTxt() {
        return rebatePriceTxt;
    }

    public String getRebateTxt() {
        return rebateTxt;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setDetailOrderId(String detailOrderId) {
        this.detailOrderId = detailOrderId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public void setRebatePriceTxt(String rebatePriceTxt) {
        this.rebatePriceTxt = rebatePriceTxt;
    }

    public void setRebateTxt(String rebateTxt) {
        this.rebateTxt = rebateTxt;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
