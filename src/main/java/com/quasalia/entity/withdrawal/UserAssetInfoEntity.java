/*
 * Holds two balance amounts that Gson maps from the keys cash_available and cash_waiting. Both are
 * primitive doubles, so a missing key reads as 0.0 rather than null. @Keep stops these
 * reflectively read fields from being renamed.
 */
package com.quasalia.entity.withdrawal;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 用户资产信息实体
 */
@Keep
public class UserAssetInfoEntity {

    /**
     * 可提现余额
     */
    @SerializedName("cash_available")
    private double cashAvailable;

    /**
     * 待入账余额
     */
    @SerializedName("cash_waiting")
    private double cashWaiting;

    public double getCashAvailable() {
        return cashAvailable;
    }

    public double getCashWaiting() {
        return cashWaiting;
    }

    public void setCashAvailable(double cashAvailable) {
        this.cashAvailable = cashAvailable;
    }

    public void setCashWaiting(double cashWaiting) {
        this.cashWaiting = cashWaiting;
    }

}
