package com.oblatia.framework.ui.pay;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An order to pay: the WeChat pay request fields, the order number and info, the Alipay page (html)
 * for paying in a web view, and after paying
 * the outcome code (out_trade_no, negative on failure) and the pay result text.
 */
public class SubmitOrderModel implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String weixin_sign;
    public String order_sn;
    public String order_info;
    public String html;
    public int out_trade_no;
    public String pay_result;

    public SubmitOrderModel() {
    }

    /** A WeChat pay order as the server gives it (appid, partnerid, prepayid, noncestr, timestamp, package, sign). */
    public SubmitOrderModel(JSONObject o) {
        appId = o.optString("appid");
        partnerId = o.optString("partnerid");
        prepayId = o.optString("prepayid");
        nonceStr = o.optString("noncestr");
        timeStamp = o.optString("timestamp");
        packageValue = o.optString("package");
        weixin_sign = o.optString("sign");
        order_sn = o.optString("order_sn");
    }
}
