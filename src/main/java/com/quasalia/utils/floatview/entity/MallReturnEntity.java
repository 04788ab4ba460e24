/*
 * Serializable bean of five display strings describing one rebate entry. Each is passed through
 * its getter and setter unchanged with no parsing, so amounts and times stay as text. Any field
 * left unset stays null.
 */
package com.quasalia.utils.floatview.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class MallReturnEntity implements Serializable {

    /**
     * A fixed id; altering it breaks deserialization of instances written before the change.
     */
    private static final long serialVersionUID = 7395622781540418611L;

    private String Text;//商城名称
    private String PayPriceText;//消费金额
    private String TargetSubTradeNTD;//MallName
    private String TimeText;//点击时间
    private String ReturnPriceText;//最高返利

    public String getPayPriceText() {
        return PayPriceText;
    }

    public String getReturnPriceText() {
        return ReturnPriceText;
    }

    public String getTargetSubTradeNTD() {
        return TargetSubTradeNTD;
    }

    public String getText() {
        return Text;
    }

    public String getTimeText() {
        return TimeText;
    }

    public void setPayPriceText(String payPriceText) {
        PayPriceText = payPriceText;
    }

    public void setReturnPriceText(String returnPriceText) {
        ReturnPriceText = returnPriceText;
    }

    public void setTargetSubTradeNTD(String targetSubTradeNTD) {
        TargetSubTradeNTD = targetSubTradeNTD;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTimeText(String timeText) {
        TimeText = timeText;
    }
}
