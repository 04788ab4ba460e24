/*
 * Carries the account-binding and payout details that Gson fills from JSON, with @SerializedName
 * mapping snake_case keys onto the fields. It is a mutable bean with plain accessors and no logic.
 * Keys missing from the JSON leave int and long fields at 0 and String fields at null.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class UserBindingEntity implements Serializable{

    private static final long serialVersionUID = -4244139685744723648L;

    @SerializedName(value = "bind_special_id_status")
    private int bindSpecialIdStatus;

    /**
     * 是否填充淘宝妖魔ID
     */
    @SerializedName(value = "need_bind_special_id")
    private int needBindSpecialId;
    @SerializedName(value = "access_token")
    private String accessToken;
    @SerializedName(value = "user_id")
    private String userId;
    /**
     * The field name already equals the JSON key, and its accessors keep the underscore as
     * getPayment_way and setPayment_way.
     */
    @SerializedName(value = "payment_way")
    private int payment_way;
    @SerializedName(value = "payment_way_desc")
    private String paymentWayDesc;

    /**
     * 支付账号
     */
    @SerializedName(value = "payment_account")
    private String paymentAccount;
    @SerializedName(value = "payee_name")
    private String payeeName;
    private String mobile;
    /**
     * Read as a long, so an id above the int range still fits; an absent key leaves 0.
     */
    @SerializedName(value = "tb_special_id")
    private long tbSpecialId;

    public String getAccessToken() {
        return accessToken;
    }

    public int getBindSpecialIdStatus() {
        return bindSpecialIdStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNeedBindSpecialId() {
        return needBindSpecialId;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public String getPaymentWayDesc() {
        return paymentWayDesc;
    }

    public int getPayment_way() {
        return payment_way;
    }

    public long getTbSpecialId() {
        return tbSpecialId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setBindSpecialIdStatus(int bindSpecialIdStatus) {
        this.bindSpecialIdStatus = bindSpecialIdStatus;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedBindSpecialId(int needBindSpecialId) {
        this.needBindSpecialId = needBindSpecialId;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPaymentAccount(String paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    public void setPaymentWayDesc(String paymentWayDesc) {
        this.paymentWayDesc = paymentWayDesc;
    }

    public void setPayment_way(int payment_way) {
        this.payment_way = payment_way;
    }

    public void setTbSpecialId(long tbSpecialId) {
        this.tbSpecialId = tbSpecialId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
