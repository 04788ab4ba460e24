/*
 * Carries a cash summary that Gson fills from snake_case keys: the available and cumulative
 * amounts, a flag for showing the total, a payment-method list and a flow URL. The string code
 * also acts as a state marker. isBindPhone and isWithDrawalHandle both read it, so a single code
 * value drives both checks.
 */
package com.quasalia.entity.withdrawal;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class UserPhoneAndCashEntity {

    /**
     * 当前可提现余额
     */
    @SerializedName("cash_available")
    private double cashAvailable;

    /**
     * 累计提现
     */
    @SerializedName("cashed_total")
    private double cashedTotal;

    /**
     * 状态码
     */
    private String code;

    /**
     * 状态码描述
     */
    @SerializedName("msg")
    private String message;

    /**
     * 支付方式数组
     */
    @SerializedName("payment_way")
    private List<UserPaymentWayItem> paymentWay;

    /**
     * 是否展示累计提现总额
     */
    @SerializedName("show_cashed_total")
    private boolean showCashedTotal;

    /**
     * 配置资金明细url地址
     */
    @SerializedName("user_flow_url")
    private String userFlowUrl;

    public double getCashAvailable() {
        return cashAvailable;
    }

    public double getCashedTotal() {
        return cashedTotal;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCashAvailable(double cashAvailable) {
        this.cashAvailable = cashAvailable;
    }

    public void setCashedTotal(double cashedTotal) {
        this.cashedTotal = cashedTotal;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Gson leaves this null when payment_way is absent from the JSON, so callers must check for
     * null before iterating.
     */
    public List<UserPaymentWayItem> getPaymentWay() {
        return paymentWay;
    }

    public boolean isShowCashedTotal() {
        return showCashedTotal;
    }

    public void setPaymentWay(List<UserPaymentWayItem> paymentWay) {
        this.paymentWay = paymentWay;
    }

    public void setShowCashedTotal(boolean showCashedTotal) {
        this.showCashedTotal = showCashedTotal;
    }

    /**
     * 是否已经绑定手机
     */
    public boolean isBindPhone() {
        // TextUtils.equals is null-safe, so only the exact code "1" gives false. A null or missing
        // code, "0" or "2" all count as bound.
        return !TextUtils.equals("1", code);
    }

    /**
     * @Description: 判断提现处理中的标识
     */
    public boolean isWithDrawalHandle() {
        // True only for code "2". Because "2" is not "1", the same response also passes
        // isBindPhone, so callers see both checks true together.
        if(TextUtils.equals("2", code)) {
            return true;
        }
        return false;
    }

    public String getUserFlowUrl() {
        return userFlowUrl;
    }

    public void setUserFlowUrl(String userFlowUrl) {
        this.userFlowUrl = userFlowUrl;
    }
}
