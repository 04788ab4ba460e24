/*
 * A Gson-mapped account balance holding three cash amounts read from snake_case JSON keys; the
 * accessors only read and write the fields.
 */
package com.syrora.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AccountEntity implements Serializable {
    private static final long serialVersionUID = -1582335879364553091L;
    /**
     * The amounts are kept as the raw JSON strings, so callers must parse them before doing
     * arithmetic, and a missing key leaves the field null.
     */
    @SerializedName("cash_available")
    private String cashAvailable; // 可提现金额
    @SerializedName("cash_total")
    private String cashTotal; // 总金额
    @SerializedName("cash_waiting")
    private String cashWaiting; // 待计入可提现金额

    public String getCashAvailable() {
        return cashAvailable;
    }

    public String getCashTotal() {
        return cashTotal;
    }

    public String getCashWaiting() {
        return cashWaiting;
    }

    public void setCashAvailable(String cashAvailable) {
        this.cashAvailable = cashAvailable;
    }

    public void setCashTotal(String cashTotal) {
        this.cashTotal = cashTotal;
    }

    public void setCashWaiting(String cashWaiting) {
        this.cashWaiting = cashWaiting;
    }
}
