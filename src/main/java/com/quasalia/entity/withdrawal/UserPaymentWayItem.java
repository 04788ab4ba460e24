/*
 * Describes one entry of the payment_way list held by UserPhoneAndCashEntity. Gson fills each
 * field from the snake_case key named in its SerializedName. The only logic is a status check that
 * treats the value 2 as unavailable.
 */
package com.quasalia.entity.withdrawal;

import com.google.gson.annotations.SerializedName;

public class UserPaymentWayItem {

    /**
     * 用户支付方式描述
     */
    @SerializedName("payment_way_desc")
    private String paymentWayDesc;

    /**
     * 用户支付方式ICON
     */
    @SerializedName("payment_way_icon")
    private String paymentWayIcon;

    /**
     * 用户支付方式索引
     */
    @SerializedName("payment_way_index")
    private int paymentWayIndex;

    /**
     * 用户支付方式名称
     */
    @SerializedName("payment_way_name")
    private String paymentWayName;

    /**
     * 用户支付方式状态
     */
    @SerializedName("payment_way_status")
    private int paymentWayStatus;

    /**
     * 用户支付方式地址
     */
    @SerializedName("payment_way_url")
    private String paymentWayUrl;

    public String getPaymentWayDesc() {
        return paymentWayDesc;
    }

    public String getPaymentWayIcon() {
        return paymentWayIcon;
    }

    /**
     * The index is a plain int, so the same 0 comes back for an explicit 0 and for a missing
     * payment_way_index key.
     */
    public int getPaymentWayIndex() {
        return paymentWayIndex;
    }

    public String getPaymentWayName() {
        return paymentWayName;
    }

    public int getPaymentWayStatus() {
        return paymentWayStatus;
    }

    public String getPaymentWayUrl() {
        return paymentWayUrl;
    }

    public void setPaymentWayDesc(String paymentWayDesc) {
        this.paymentWayDesc = paymentWayDesc;
    }

    public void setPaymentWayIcon(String paymentWayIcon) {
        this.paymentWayIcon = paymentWayIcon;
    }

    public void setPaymentWayIndex(int paymentWayIndex) {
        this.paymentWayIndex = paymentWayIndex;
    }

    public void setPaymentWayName(String paymentWayName) {
        this.paymentWayName = paymentWayName;
    }

    public void setPaymentWayStatus(int paymentWayStatus) {
        this.paymentWayStatus = paymentWayStatus;
    }

    public void setPaymentWayUrl(String paymentWayUrl) {
        this.paymentWayUrl = paymentWayUrl;
    }

    /**
     * Compares the raw status with the literal 2 only. Every other value returns false, including
     * the 0 that is left when payment_way_status is absent.
     */
    public boolean isUnavailableStatus() {
        return paymentWayStatus == 2;
    }
}
