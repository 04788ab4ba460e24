/*
 * Coordinates Alibc login and the app's own authorization before links are opened or accounts are
 * bound. It uses TaobaoUtil, FhLoginController and the app API. login3 runs a silent app login
 * first, unless isTequanLogin already holds. openUrlAfterAuth opens the link only after either the
 * bind check or the Alibc login succeeds. authorize shows the auth dialog, sends the access token
 * to the bind endpoint, and then returns both tokens to the caller. A single instance is created
 * lazily with double-checked locking.
 */
package com.syrora.utils;

import android.app.Activity;

import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.controller.FhLoginController;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.FhUserInfo;
import com.talvotix.entity.TaeBindSpecialIdInfo;
import com.talvotix.http.ResponseListener;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.TaobaoUtil;
import com.syrora.http.FhApiRequestManager;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;

/**
 * 淘宝登陆管理
 */

public class TaobaoLoginManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile TaobaoLoginManager instance;

    private TaobaoLoginManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static TaobaoLoginManager getInstance() {
        if (instance == null) {
            synchronized (TaobaoLoginManager.class) {
                if (instance == null) {
                    instance = new TaobaoLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 淘宝登陆
     *
     * @param loginCallback
     */
    public void login3(FhAlibcLoginCallback loginCallback) {
        // When isTequanLogin is true, TaobaoUtil login runs directly. Otherwise it runs only after
        // a successful silent app login. A failed silent login reports code 500 to a non-null
        // callback.
        if (SyroRaController.getInstance().isTequanLogin()) {
            //走淘宝授权
            TaobaoUtil.getInstance().login(loginCallback);
        } else {
            FhLoginController.getInstance().silenceFhLogin(new ResponseListener<FhUserInfo>() {
                @Override
                public void onSuccess(FhUserInfo info) {
                    TaobaoUtil.getInstance().login(loginCallback);
                }

                @Override
                public void onFail(int i, String s) {
                    if (loginCallback != null) {
                        loginCallback.onFailure(500, "授权失败");
                    }
                }
            });
        }
    }

    /**
     * 淘宝跳转
     *
     * @param activity
     * @param url
     */
    public void openUrl(Activity activity, String url) {
        // Passes null as the third argument of openByUrl, so no extra callback is attached to the
        // open.
        TaobaoUtil.getInstance().openByUrl(activity, url, null);
    }

    /**
     * 淘宝授权后跳转
     * 当打开链接时，判断有无授权 ，无则先授权
     *
     * @param activity
     * @param url
     */
    public void openUrlAfterAuth(final Activity activity, final String url) {
        // In both branches the URL opens only on success. The error and failure callbacks are
        // empty, so a failed check or login simply leaves the link unopened.
        if (AppUtils.isSheepOnlineApp()) {
            ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).taeCheckBind(activity, new TbAuthCallBack() {

                @Override
                public void onSuccess(String access_token, String openid) {
                    openUrl(activity, url);
                }

                @Override
                public void onError(String errCode, String errStr) {
                }
            });
        } else {
            // If Alibc login is already present, the link opens at once. Otherwise it opens after
            // a successful login.
            if (TaobaoUtil.getInstance().isAlibcLogin()) {
                openUrl(activity, url);
            } else {
                TaobaoUtil.getInstance().login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int i) {
                        openUrl(activity, url);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
        }
    }

    /**
     * 绑定专属id
     *
     * @param activity
     * @param access_token
     * @param openid
     * @param callback
     */
    public void bindTaeAccount(Activity activity, final String access_token, final String openid, final TbAuthCallBack callback) {
        // Only access_token is sent to the server. openid is not sent but is passed back to the
        // callback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", access_token);

        // 请求接口获取结果
        FhApiRequestManager.getSharedInstance().getTaeBindSpecialId(params, new ResponseListener<TaeBindSpecialIdInfo>() {
            @Override
            public void onSuccess(TaeBindSpecialIdInfo info) {
                if (callback != null) callback.onSuccess(access_token, openid);
            }

            @Override
            public void onFail(int i, String s) {
                if (callback != null) callback.onSuccess(access_token, openid);
            }
        });
    }

    /**
     * 淘宝授权
     *
     * @param activity
     * @param callback
     */
    public void authorize(final Activity activity, final TbAuthCallBack callback) {
        // An auth dialog error goes straight to the caller's onError. Success continues into
        // bindTaeAccount, which then reports to the same callback.
        TaobaoUtil.getInstance().showAuthDialog(activity, new TbAuthCallBack() {
            @Override
            public void onSuccess(String access_token, String openid) {
                bindTaeAccount(activity, access_token, openid, callback);
            }

            @Override
            public void onError(String errCode, String errStr) {
                if (callback != null) callback.onError(errCode, errStr);
            }
        });
    }
}
