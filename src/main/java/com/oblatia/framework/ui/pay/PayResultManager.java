/*
 * Collects payment results from several sources and sends them either to callbacks registered per
 * pay type or to the JavaScript side of the top WebView as an "/oblatia/pay" bridge message.
 * WeChat results from handleWxResult and notifyPayResult go only to callbacks under TYPE_WECHAT,
 * where PayController registers its one-shot callback. handleAlipayResult,
 * handleWechatMiniProgramResult and dispatchPayResult instead build an errorCode/errorMsg/result
 * map, serialize it with fastjson and dispatch it to the WebView. Registration, removal and
 * notification all share one map keyed by pay type.
 */
package com.oblatia.framework.ui.pay;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//提供一个统一类，在里面实现支付结果回调
public class PayResultManager {

    private static PayResultManager instance;
    private String TAG = PayResultManager.class.getSimpleName();

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PayResultManager getInstance() {
        if (instance == null) {
            instance = new PayResultManager();
        }
        return instance;
    }

    /**
     * Maps a pay type to its callbacks in registration order; a list emptied by unregisterCallback
     * stays in the map as an empty entry.
     */
    private Map<Integer, List<OnPayResultCallback>> callbacks = new HashMap<>();

    public void registerCallback(int type, OnPayResultCallback callback) {
        if (callback == null) return;
        try {
            //如果存在
            if (callbacks.containsKey(type)) {
                List<OnPayResultCallback> callbackList = callbacks.get(type);
                // Registering the same callback object twice is ignored, so each callback is
                // notified at most once per result.
                if (!callbackList.contains(callback)) {
                    callbackList.add(callback);
                }
            } else {
                List<OnPayResultCallback> callbackList = new ArrayList<>();
                callbackList.add(callback);
                callbacks.put(type, callbackList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown type or callback is a no-op; removal matches by equals, which for anonymous
     * callbacks means the same object.
     */
    public void unregisterCallback(int type, OnPayResultCallback callback) {
        if (callback == null) return;
        try {
            //如果存在
            if (callbacks.containsKey(type)) {
                List<OnPayResultCallback> callbackList = callbacks.get(type);
                if (callbackList.contains(callback)) {
                    callbackList.remove(callback);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void notifyCallbacks(int type, PayResult result) {
        try {
            //如果存在
            if (callbacks.containsKey(type)) {
                List<OnPayResultCallback> callbackList = callbacks.get(type);
                // Iterating over a copy lets a callback unregister itself during notification, as
                // PayController's WeChat callback does, without a ConcurrentModificationException.
                Iterator<OnPayResultCallback> it = new ArrayList<>(callbackList).iterator();
                while (it.hasNext()) {
                    OnPayResultCallback callback = it.next();
                    // Each callback runs in its own try block, so one that throws does not stop
                    // the rest from being notified.
                    try {
                        callback.onPayResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/**
 * 处理云闪付支付结果，并通知到顶部的 WebView
 *
 * @param intent
 */
public void handleAlipayResult(Intent intent) {
    try {
        // getExtras() returns null when the intent carries no extras; the resulting exception is
        // caught below and nothing is dispatched.
        String aliPaystatus = intent.getExtras().getString("pay_result");
        if (StringUtils.isNull(aliPaystatus)) {
            LogUtils.logInfo(TAG, "pay_result is null");
            return;
        }

        int errorCode = 0;
        String errorMsg = "";
        Map map = new HashMap();

        // The status is matched case-insensitively: "success" gives errorCode 0, "fail" gives -1,
        // and any other non-empty value is treated as a user cancel with -2.
        if (aliPaystatus.equalsIgnoreCase("success")) {
            /// 支付成功
            errorMsg = "云闪付支付成功";
            LogUtils.logInfo(TAG, errorMsg);
        } else {
            if (aliPaystatus.equalsIgnoreCase("fail")) {
                // 支付失败
                errorMsg = "云闪付支付失败";
                errorCode = -1;
                LogUtils.logError(TAG, errorMsg);

            } else {
                /// 用户中途取消
                errorMsg = "用户取消了云闪付支付";
                errorCode = -2;
                LogUtils.logError(TAG, errorMsg);

            }
        }
        map.put("errorCode", errorCode);
        map.put("errorMsg", errorMsg);
        map.put("result", aliPaystatus);
        // Sent as JSON on "/oblatia/pay" to the top WebView. Example:
        // {"errorCode":-1,"errorMsg":"…","result":"FAIL"}. Here errorCode is a number, while the
        // other dispatch methods send it as a string.
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "/oblatia/pay", JSON.toJSONString(map));

        {
            PayResult result = new PayResult();
            result.setCode("" + errorCode);
            result.setMessage(errorMsg);
            result.setResult(aliPaystatus);
        }


    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * 处理微信支付结果，通知已注册的微信支付回调
 */
public void handleWxResult(BaseResp resp) {
    // errCode is turned into a string, so 0 becomes "0", which PayController's callback treats as
    // having no trade number. resp must not be null, because nothing here catches the exception.
    PayResult result = new PayResult();
    result.setCode("" + resp.errCode);
    result.setMessage(resp.errStr);
    result.setResult(resp.transaction);
    notifyCallbacks(PayController.TYPE_WECHAT, result);
}

    /**
     * 处理微信小程序返回的支付结果
     *
     * @param mContext
     */
public void handleWechatMiniProgramResult(Activity mContext, BaseResp baseResp) {
    try {
        // 19：拉起小程序的返回
        if (baseResp.getType() == 19) {
            // The cast relies on type-19 responses being WXLaunchMiniProgram.Resp; responses of
            // any other type are ignored.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String errorCode = "" + launchMiniProgramResp.errCode;
            String errorMsg = launchMiniProgramResp.extMsg;
            String result = launchMiniProgramResp.transaction;
            Map map = new HashMap();
            // errorCode and errorMsg are sent as strings, so a null extMsg becomes "null" through
            // the concatenation, while a null transaction stays null.
            map.put("errorCode", "" + errorCode);
            map.put("errorMsg", "" + errorMsg);
            map.put("result", result);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "/oblatia/pay", JSON.toJSONString(map));
            {
                PayResult result1 = new PayResult();
                result1.setCode("" + launchMiniProgramResp);
                result1.setMessage(errorMsg);
                result1.setResult(result);
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}


/**
 * Sends a caller-supplied result to the top WebView with the same message shape; code is passed as
 * given, so a null code stays null while a null msg becomes "null".
 */
public void dispatchPayResult(String code, String msg, String result) {
    try {
        Map map = new HashMap();
        map.put("errorCode", code);
        map.put("errorMsg", "" + msg);
        map.put("result", result);
        OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "/oblatia/pay", JSON.toJSONString(map));
        {


            PayResult result1 = new PayResult();
            result1.setCode("" + code);
            result1.setMessage(msg);
            result1.setResult(result);

        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}


/**
 * Pushes a result only to callbacks under TYPE_WECHAT, whatever produced it, and does not touch
 * the WebView. A code of "0" or an empty code makes PayController's callback unregister without
 * calling its listener.
 */
public void notifyPayResult(String code, String msg, String result) {

    {
        PayResult result1 = new PayResult();
        result1.setCode(code);
        result1.setMessage(msg);
        result1.setResult(result);
        notifyCallbacks(PayController.TYPE_WECHAT, result1);
    }
}


}
