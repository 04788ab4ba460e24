/*
 * Coordinates a two-step login. login first makes sure the host login exists, opening the login
 * page through IFhBaseActivityJump if it does not. checkFhLogin then makes sure the Tequan login
 * exists, requesting it silently through FHBaseRequestManager when it is missing. saveFhUserInfo
 * parses a response into FhUserInfo and stores the raw JSON, token and user id in
 * SharedPreferMagic, and also in Session when AppUtils.isQuasaliaApp() is false. Every completed
 * silent request is posted to EventBus as an FhTequanLoginEvent.
 */
package com.talvotix.controller;

import android.app.Activity;

import com.talvotix.callback.IFhLoginListener;
import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.entity.FhUserInfo;
import com.talvotix.http.FHBaseRequestManager;
import com.talvotix.http.ResponseListener;
import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.protocol.IFhBaseActivityJump;
import com.talvotix.protocol.ILoginUserInfo;
import com.talvotix.protocol.ISwitchLogin;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.talvotix.utils.eventbus.FhTequanLoginEvent;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册和登录
 */

public class FhLoginController {
    private static volatile FhLoginController mInstance;

    /**
     * Lazily creates the shared instance with double-checked locking on the volatile field.
     */
    public static FhLoginController getInstance() {
        if (mInstance == null) {
            synchronized (FhLoginController.class) {
                if (mInstance == null) {
                    mInstance = new FhLoginController();
                }
            }
        }
        return mInstance;
    }

    private void loginOnSuccess(String json, ResponseListener<FhUserInfo> listener) {
        saveFhUserInfo(json, listener);
    }

    /**
     * 校验特权登录状态，未登录则静默登录
     */
    private void checkFhLogin(Activity activity, ISyroRaLoginListener listener) {
        // A caller that already has the Tequan login succeeds at once. Otherwise the silent
        // request's outcome is mapped onto onSuccess or onFail. The activity is not used.
        if (SyroRaController.getInstance().isTequanLogin()) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            silenceFhLogin(new ResponseListener<FhUserInfo>() {
                @Override
                public void onSuccess(FhUserInfo response) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFail(int status, String msg) {
                    if (listener != null) {
                        listener.onFail();
                    }
                }
            });
        }
    }

    /**
     * 检查是否已登录，未登录时跳转登录页面
     */
    public void checkLogin(Activity activity, ISyroRaLoginListener listener) {
        // The Quasalia app checks Session and uses its own switch-login page. Other hosts go
        // through login(), which also checks the privilege login.
        if (AppUtils.isQuasaliaApp()) {
            if (!Session.getInstance().isLogin()) {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(activity, listener);
            } else {
                if (listener != null)
                    listener.onSuccess();
            }
        } else {
            FhLoginController.getInstance().login(activity, listener);
        }

    }

    /**
     * 判断是否登录。
     *
     */
    public boolean hasLogin() {
        // The login state comes from whichever ILoginUserInfo implementation ProtocolInterpreter
        // supplies.
        return ProtocolInterpreter.getDefault().create(ILoginUserInfo.class).isLogin();
    }

    /**
     * 登录：未登录时先调起登录页面，登录成功后再校验特权登录
     */
    public void login(Activity activity, ISyroRaLoginListener listener) {
        // 先判断是否已登录
        if (SyroRaController.getInstance().isOblaTiaLogin()) {
            // The host login already exists, so only the Tequan login is checked.
            checkFhLogin(activity, listener);
        } else {
            // 先调起登录页面，成功后再校验特权登录
            xiyouLogin(activity, new IFhLoginListener() {
                @Override
                public void onSuccess() {
                    checkFhLogin(activity, listener);
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        // Cancelling the login page ends the flow with onCancel, and the Tequan
                        // check never runs.
                        listener.onCancel();
                    }
                }
            });
        }
    }

    /**
     * Stores a login response with no callback, so a rejected response is dropped silently.
     */
    public void saveFhUserInfo(String json) {
        saveFhUserInfo(json, null);
    }

    public void silenceFhLogin(final ResponseListener<FhUserInfo> listener) {
        //先判断是否已登录
        if (FrameworkDocker.getInstance().getRealUserId() <= 0) {
            // With no real user id (zero or below), or with an existing Tequan login, this returns
            // without calling the listener and without posting any event.
            return;
        }
        //已经是特权登录则直接返回
        if (SyroRaController.getInstance().isTequanLogin()) {
            return;
        }

        FHBaseRequestManager.getInstance().requestFhLogin(new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable errorResponse) {
                if (listener != null) {
                    // A failed request is reported as status 500 whatever statusCode it got, and a
                    // false event follows.
                    listener.onFail(500, "请求失败");
                }
                EventBus.getDefault().post(new FhTequanLoginEvent(false));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // The true event is posted whenever the request succeeds, even when saveFhUserInfo
                // rejects the body and calls onFail.
                loginOnSuccess(response, listener);
                EventBus.getDefault().post(new FhTequanLoginEvent(true));
            }
        });
    }

    /**
     * 同步用户信息到后台
     *
     */
    public void syncUserClientInfo() {
        // Both the login from hasLogin and the Tequan flag in SharedPreferMagic are required, and
        // the sync result is ignored either way.
        if (!hasLogin()) {//未登录直接返回
            return;
        }
        if (!SharedPreferMagic.getInstance().isTequanLogin()) {
            return;
        }

        FHBaseRequestManager.getInstance().requestSyncUserClientInfo(new ResponseCallBack() {
            @Override
            public void onFailure(int statusCode, String response, Throwable errorResponse) {

            }

            @Override
            public void onSuccess(int statusCode, String response) {

            }
        });

    }

    /**
     * Opens the login page through IFhBaseActivityJump and hands it the listener unchanged.
     */
    public void xiyouLogin(Activity activity, IFhLoginListener listener) {
        ProtocolInterpreter.getDefault().create(IFhBaseActivityJump.class).switchToLoginActivity(activity, listener);
    }

    /**
     * Accepts a response only if it is non-empty, parses with status 200, and has data carrying
     * both a token and a user id. Every other case calls onFail with 500 and the same message and
     * stores nothing.
     */
    public void saveFhUserInfo(String json, final ResponseListener<FhUserInfo> listener) {
        //校验是否正确
        if (!EmptyCheckUtil.isNotEmpty(json)) {
            if (listener != null) {
                listener.onFail(500, "请求失败");
            }
            return;
        }
        FhUserInfo fhUserInfo = JsonUtil.fromJson(json, FhUserInfo.class);
        if (fhUserInfo != null && fhUserInfo.getStatus() == 200) {
            FhUserInfo.User userInfo = fhUserInfo.getData();

            if (userInfo == null) {
                if (listener != null) {
                    listener.onFail(500, "请求失败");
                }
                return;
            }
            String token = userInfo.getToken();
            String id = userInfo.getUserId();
            if (EmptyCheckUtil.isNotEmpty(token) && EmptyCheckUtil.isNotEmpty(id)) {
                // The raw JSON is stored before the token and user id. In the Quasalia app Session
                // is left untouched and only the preferences receive them.
                SharedPreferMagic.getInstance().setFhUserInfo(json);
                //设置登录参数
                if (!AppUtils.isQuasaliaApp()) {
                    Session.getInstance().setToken(token);
                    Session.getInstance().setUserId(id);
                }
                // The preferences receive the token and id in every app, so they hold them even
                // where Session is left untouched.
                SharedPreferMagic.getInstance().setToken(token);
                SharedPreferMagic.getInstance().setUserId(id);
                if (listener != null) {
                    // The listener gets the whole parsed response, not only its data.
                    listener.onSuccess(fhUserInfo);
                }
            } else {
                if (listener != null) {
                    listener.onFail(500, "请求失败");
                }
            }
        } else {
            if (listener != null) {
                listener.onFail(500, "请求失败");
            }
        }
    }

}
