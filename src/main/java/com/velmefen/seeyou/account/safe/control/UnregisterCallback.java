/*
 * Serves the account-cancellation web page: it reads phone numbers and carrier info and sends the
 * answers back through the bridge to the top web view. getLocalPhone returns the cached number if
 * one is held; otherwise it asks the one-tap SSO layer for a token and sends it to the server via
 * SubmitDataTask. A successful answer is cached in the static CURRENT_PHONE, which later calls on
 * any instance reuse. getLocalPhoneCarrier uses cached SSO values when both exist, and asks again
 * only otherwise.
 */
package com.velmefen.seeyou.account.safe.control;

import android.support.annotation.Keep;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.sso.SsoController;
import com.velmefen.seeyou.ui.activity.user.task.SubmitDataTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.oblatia.account.cmccsso.Callback;
import com.oblatia.account.cmccsso.CmccController;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description 注销账号H5页面的回调
 */
@Keep
public class UnregisterCallback {

    // 当前的手机号码
    private static String CURRENT_PHONE="";

    // DNA核身通过时的处理
    public void dnaVerifySuccess() {
        // 通知执行退出登录
        EventBus.getDefault().post(new NamedEvent("execLogout"));
    }

    /**
     * 处理获取本地手机号成功，或者获取失败
     */
    private void handleGetPhoneResule(boolean isSuccess, String phone) {
        // Code 0 means success and 1 means failure. On failure the phone field carries the error
        // text, duplicated in msg. Only a success updates the cache.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", isSuccess ? 0 : 1);
            jsonObject.put("phone", phone);
            if (!isSuccess) {
                jsonObject.put("msg", phone);
            } else {
                CURRENT_PHONE=phone;
            }
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "account/phone/getLocal", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过获取到的数据，请求服务器获取手机号
     */
    private void requestGetPhone(JSONObject json) {
        // A null SSO result is reported to the page as a failure carrying a fixed message.
        if (json == null) {
            handleGetPhoneResule(false, "一键登录返回空");
            return;
        }
        String resultCode = json.optString("resultCode");
        // Any resultCode other than "0" is a failure, and resultDesc becomes the error message.
        if (!"0".equals(resultCode)) {
            handleGetPhoneResule(false, json.optString("resultDesc"));
            return;
        }
        String token = json.optString("token");
        String authCode = json.optString("authCode");
        String carrier = json.optString("carrier");
        // The task hosts its work on the top tracked activity. Its params are positional: token,
        // carrier, authCode.
        SubmitDataTask submitTask = new SubmitDataTask(PageWatcher.getInstance().getPageTracker().getTopActivity());
        String[] params = new String[]{token, carrier, authCode};
        submitTask.setParams(params);
        submitTask.start(new TaskCallback() {
            @Override
            public void onError(String errMsg) {
                handleGetPhoneResule(false, errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                // String.valueOf turns a null result into the text "null", which is then cached as
                // the phone.
                handleGetPhoneResule(true, String.valueOf(data));
            }
        });
    }

    /**
     * 获取本机手机号
     */
    public void getLocalPhone() {
        try {
            // A cached phone answers at once, with no SSO call or server request.
            if(!StringUtils.isEmpty(CURRENT_PHONE)) {
                handleGetPhoneResule(true,CURRENT_PHONE);
                return;
            }
            // Preloading login auth comes before the phone request in both public methods that
            // query SSO.
            SsoController.getInstance().preloadLoginAuth();
            CmccController.getInstance().requestPhoneInfo(new Callback() {
                @Override
                public void onResult(JSONObject json) {
                    requestGetPhone(json);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本机手机号及运营商
     */
    public void getLocalPhoneCarrier() {
        try {
            SsoController.getInstance().preloadLoginAuth();
            // A fresh request is made only when either the cached phone or the carrier name is
            // empty.
            String phone = CmccController.getCachedPhone();
            String carrierName = CmccController.getInstance().getCarrierName();
            if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(carrierName)) {
                CmccController.getInstance().requestPhoneInfo(new Callback() {
                    @Override
                    public void onResult(JSONObject json) {
                        // Failure or a null result leaves both values empty, which
                        // handleGetCarrier reports as code -1.
                        String result = "";
                        String carrier = "";
                        if (json != null) {
                            String resultCode = json.optString("resultCode");
                            if ("0".equals(resultCode)) {
                                result = json.optString("securityphone");
                                carrier = json.optString("carrier");
                            }
                        }
                        handleGetCarrier(result,carrier);
                    }
                }, false);
            }else{
                handleGetCarrier(phone,carrierName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理运营商数据
     * @param phone
     * @param carrierName 运营商名称，为空时code为-1，无法识别时为0
     */
    private void handleGetCarrier(String phone,String carrierName) {
        try {
            JSONObject jsonObject = new JSONObject();
            // An empty name gives -1. The three compared names map to 1, 2 and 3 in the order
            // checked. Any other non-empty name stays 0.
            int carrier = 0;
            if (StringUtils.isEmpty(carrierName)) {
                carrier = -1;
            } else if ("中国移动".equals(carrierName)) {
                carrier = 1;
            } else if ("中国联通".equals(carrierName)) {
                carrier = 2;
            } else if ("中国电信".equals(carrierName)) {
                carrier = 3;
            }
            jsonObject.put("phone", phone);
            jsonObject.put("code", carrier);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "/account/phone/getCarrier", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户绑定的手机号码
     */
    public void getPhone() {
        try {
            // Reads the locally stored bound number only; no network call is made.
            String phone = AccountPreferences.getInstance(AppContextHolder.getContext()).getPhoneNumber();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            OblaTiaJSBridgeUtil.getInstance().dispatchWait(ProtocolUIManager.getInstance().getTopWebView(), "account/phone/get", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
