/*
 * Starts a payment for an order by pay type, sending TYPE_WECHAT through the WeChat open SDK and
 * handing TYPE_ALIPAY to a stub created through ProtocolInterpreter. For WeChat, a successful
 * sendReq registers a one-shot callback with PayResultManager under TYPE_WECHAT. The result that
 * manager later delivers reaches the caller's OnPayListener through the order's out_trade_no. When
 * the request cannot be sent or the app is missing, the listener is called at once with a negative
 * out_trade_no, and a failure result is pushed through PayResultManager. The deprecated listener
 * field, setResultListener and dispatchResult form a separate path that pay does not use.
 */
package com.oblatia.framework.ui.pay;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IZfbPayStub;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayController {
    public final static int TYPE_ALIPAY = 1;
    public final static int TYPE_WECHAT = 2;

    @Deprecated
    public final static int TYPE_LEGACY_5 = 5;
    @Deprecated
    public final static int TYPE_LEGACY_6 = 6;
    @Deprecated
    public final static int TYPE_LEGACY_7 = 7;


    public final static String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public final static String WECHAT_PACKAGE = "com.tencent.mm";
    private String TAG = PayController.class.getSimpleName() + "-Web";

    private static PayController instance;

    /**
     * Returns one shared instance, created on the first call.
     */
    public static PayController getInstance() {
        if (instance == null) {
            instance = new PayController();
        }
        return instance;
    }

    /**
     * 已经弃用
     */
    @Deprecated
    private OnPayResultListener resultListener;

    /**
     * 微信支付
     */
    private void payWithWechat(final Activity activity, final SubmitOrderModel order, final OnPayListener listener) {
        boolean flag = false;
        // The install check runs first, so a missing app is reported as out_trade_no -3 and the
        // SDK is never called.
        boolean isInstall = DeviceUtils.isPackageInstalled(activity, WECHAT_PACKAGE);
        if (isInstall) {
            //获取微信支付的 api
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, order.appId);
            //将应用的appid注册到微信
            iwxapi.registerApp(order.appId);
            PayReq req = new PayReq();
            //应用id
            req.appId = order.appId;
            req.partnerId = order.partnerId;
            req.prepayId = order.prepayId;
            req.nonceStr = order.nonceStr;
            req.timeStamp = order.timeStamp;
            req.packageValue = order.packageValue;
            req.sign = order.weixin_sign;
            // true only means the request left the app; the payment outcome arrives later through
            // PayResultManager.notifyCallbacks.
            flag = iwxapi.sendReq(req);
            if (flag) { //支付请求已正常发出，要等结果回调
                //统一收集结果在一个地方
                PayResultManager.getInstance().registerCallback(TYPE_WECHAT, new OnPayResultCallback() {
                    @Override
                    public void onPayResult(PayResult result) {
                        try {
                            String tradeNo = result.getCode();
                            // The code becomes out_trade_no only when it is non-empty and not "0".
                            // For example, code "-2" sets out_trade_no to -2 and calls the
                            // listener, while "0" skips the listener but still unregisters.
                            if (result != null && !StringUtils.isNull(tradeNo) && !"0".equals(tradeNo)) {
                                // Integer.valueOf throws on a non-numeric code; the catch below
                                // then skips the unregister call, and the callback stays
                                // registered.
                                order.out_trade_no = Integer.valueOf(tradeNo);
                                //-1 表示错误
                                //-3 没安装

                                listener.onResult(order);
                            }
                            // Passing this removes the anonymous callback itself, so later WeChat
                            // results no longer reach an order that has already been handled.
                            PayResultManager.getInstance().unregisterCallback(TYPE_WECHAT, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else { //支付请求没有发出，那么就不会回调了，所以模拟微信返回答案
                // -1 marks a request that was not sent; the listener is told directly because no
                // SDK result will follow.
                if (order != null && listener != null) {
                    order.out_trade_no = -1;
                    listener.onResult(order);
                }
                PayResult result = new PayResult();
                result.setCode("-1");
                result.setMessage("调用sendReq返回false");
                // Other callbacks registered under TYPE_WECHAT still receive this failure; this
                // request's own callback was never registered, so the listener is not called a
                // second time.
                PayResultManager.getInstance().notifyCallbacks(TYPE_WECHAT, result);
            }
        } else {
            if (order != null && listener != null) {
                // -3 marks a device without the WeChat app.
                order.out_trade_no = -3;
                listener.onResult(order);
            }
            PayResult result = new PayResult();
            result.setCode("-1");
            result.setMessage("没安装微信");
            PayResultManager.getInstance().notifyCallbacks(TYPE_WECHAT, result);
        }
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay(final Activity activity, final SubmitOrderModel model, final OnPayListener listener) {
        // Everything about this payment, including whether and when the listener is called, is
        // left to the IZfbPayStub implementation that ProtocolInterpreter supplies.
        ProtocolInterpreter.getDefault().create(IZfbPayStub.class).handleZfb(activity, model, listener);
    }


    @Deprecated
    public void setResultListener(OnPayResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * @param activity
     * @param payType  支付方式
     * @param model    订单信息JavaBean
     * @param listener 支付结果监听器
     */

    public void pay(Activity activity, int payType, final SubmitOrderModel model,
                    final OnPayListener listener) {


        // A null model is ignored, and any pay type other than TYPE_WECHAT or TYPE_ALIPAY,
        // including the deprecated constants, does nothing. Exceptions from either path are
        // printed, not rethrown, so the listener may never be called.
        if (model != null) {
            try {
                if (payType == TYPE_WECHAT) {//微信支付
                    payWithWechat(activity, model, listener);
                } else if (payType == TYPE_ALIPAY) {//支付宝支付
                    payWithAlipay(activity, model, listener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分发微信支付的结果
     * 已经弃用
     */
    @Deprecated
    public void dispatchResult(BaseResp resp) {
        if (resultListener != null) {
            resultListener.onPayResp(resp);
        }
    }

}
