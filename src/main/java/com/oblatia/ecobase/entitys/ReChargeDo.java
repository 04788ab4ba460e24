/*
 * Holds payment order data for two payment channels and converts it into a SubmitOrderModel.
 * changeSubmitOrderModel always copies the order number. Type 1 adds a single prebuilt order-info
 * string. Any other type adds the app, partner, prepay, nonce, package, timestamp and signature
 * fields. getAliData and getWXData fill the matching fields with fixed values. genAppSign builds
 * an upper-case signature over name=value pairs that end with the API key. ReChargeDoJson nests an
 * order under NativeMap.
 */
package com.oblatia.ecobase.entitys;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.utils.Md5Util;
import com.oblatia.framework.ui.pay.SubmitOrderModel;
import com.oblatia.sdk.core.Logger;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReChargeDo implements Serializable{
    /**
     * Read by the order-info string in getAliData and, for the API key, by genAppSign.
     */
    public static  final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";     //支付宝合作商户号
    public static final String SELLER = "seller@shop.example";
    public static final String WECHAT_API_KEY = "YOUR_WECHAT_API_KEY";//微信支付key
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageVal;
    public String timestamp;
    public String noncestr;
    public String payType;
    public String inTradeNo;// 系统即将生成的内部交易单号
    public String dealEndTime;// 交易结束时间
    public String alipayOrderInfo;
    public String order_sn;
    public int pay_method;
    public String sign;

    /**
     * Only type 1 selects the order-info string. Every other value, including 0 and negative
     * numbers, takes the multi-field branch. The fields of the branch not taken stay unset on the
     * returned model.
     */
    public SubmitOrderModel changeSubmitOrderModel(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 8154, new Class[]{Integer.TYPE}, SubmitOrderModel.class);
        if (proxy.isSupported) {
            return (SubmitOrderModel) proxy.result;
        }
        SubmitOrderModel submitOrderModel = new SubmitOrderModel();
        submitOrderModel.order_sn = this.order_sn;
        if (type == 1) {
            submitOrderModel.order_info = this.alipayOrderInfo;
        } else {
            submitOrderModel.appId = this.appId;
            submitOrderModel.partnerId = this.partnerId;
            submitOrderModel.prepayId = this.prepayId;
            submitOrderModel.nonceStr = this.noncestr;
            submitOrderModel.packageValue = this.packageVal;
            submitOrderModel.timeStamp = this.timestamp;
            submitOrderModel.weixin_sign = this.sign;
        }
        return submitOrderModel;
    }

    /**
     * Fills the single-string branch. The order-info string is a series of key="value" pairs
     * joined by "&", with partner and seller taken from the constants. order_sn is set for
     * changeSubmitOrderModel to copy.
     */
    public void getAliData() {
        payType = "0";
        inTradeNo = "1-PD-cf56e71fe4000000";
        dealEndTime = "1484904254599";
        alipayOrderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\"" + "1-PD-cf56e71fe4000000" + "\"" + "&subject=\"话费充值，柚币抵现\"&body=\"话费充值，柚币抵现\"&total_fee=\"" + "0.04" + "\"&notify_url=\"" + "http://pay.example/alipayNotify" + "\"&service=\"mobile.securitypay.pay\"" + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"" + "60m" + "\"&sign=\"" + "JVVrcbb2VLV1nHfveKp%2BhBgz7iWazn7h1C0egy%2FPnvN7E5QLy%2BHVCzgr3t17ARlCqyN3o%2ByG7sBRCXZqPgVgAn4Nvjmv1XQUMDfUbTMbhcyLNdIqTtZdZfjDPcaqXcsN11APbdaj80mrf7S49KBS5Umg3HETOgJYkbI6KS5unw0%3D" + "\"&sign_type=\"RSA\"";
        this.order_sn = "933773932576640385";
    }

    public void getWXData() {
        // The fields are set only when no patch handles the call. The pairs are added in ascending
        // name order, and genAppSign keeps list order because it does not sort.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8155, new Class[0], Void.TYPE).isSupported) {
            this.appId = "YOUR_WECHAT_APP_ID";
            this.partnerId = "YOUR_WECHAT_PARTNER_ID";
            this.sign = "86AF4715486D8F1C8579A3FD14736224";
            this.noncestr = "Zu1jspfMIIXBnJH2";
            this.timestamp = "1484904284";
            this.packageVal = "Sign=WXPay";
            this.inTradeNo = "2-PD-cf56e8cef4000000";
            this.dealEndTime = "1484904284012";
            this.order_sn = "933774048389762433";
            List<NameValuePair> signParams = new LinkedList<>();
            signParams.add(new BasicNameValuePair("appid", this.appId));
            signParams.add(new BasicNameValuePair("noncestr", this.noncestr));
            signParams.add(new BasicNameValuePair("package", this.packageVal));
            signParams.add(new BasicNameValuePair("partnerid", this.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", this.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", this.timestamp));
            genAppSign(signParams);
        }
    }

    /**
     * 生成签名
     */
    private String genAppSign(List<NameValuePair> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8156, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Appends each pair as name=value& in list order, then "key=" and the API key. The text is
        // hashed with Md5Util using the default charset, and the result is upper-cased and logged.
        // For example, pairs (a,1) and (b,2) give a=1&b=2&key= followed by the key before hashing.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WECHAT_API_KEY);
        String appSign = Md5Util.md5(sb.toString().getBytes());
        String appSign2 = appSign.toUpperCase();
        Logger.log(getClass().getSimpleName(), "genAppSign: appSign = " + appSign2);
        return appSign2;
    }

    /**
     * Non-static inner class. Each instance is tied to an enclosing ReChargeDo, so it can only be
     * created through one, and serialising it also serialises that outer instance.
     */
    public class ReChargeDoJson implements Serializable {
        public ReChargeDo NativeMap;

        public ReChargeDoJson() {
        }
    }
}
