/*
 * Serializable "AccountLoginStub" protocol through which login code reaches host logic. It covers
 * socket virtual tokens built from a MAC address, user id and server time, logout with a callback,
 * virtual user-id requests, A/B-test events, and the login-source type that is passed back on
 * success.
 */
package com.velmefen.seeyou.account.protocol;

import android.content.Context;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.ProtocolShadow;

import java.io.Serializable;
import java.util.HashMap;

@ProtocolShadow("AccountLoginStub")
public interface ILoginCallback extends Serializable {
    String getSocketVirtualToken(String macAddress, String userId, long serverTime);

    void logout(CommomCallBack callback);

    void requestUserIdVirtual();

    void postABTestCustomEvent(String eventName, HashMap<String, Object> params);

    /**
     * 获取登陆页面来源
     */
    int getLoginCaseType();

    /**
     * 登陆成功后回调此方法
     * @param type 登录类型
     * @param loginCaseType 登陆场景
     */
    void onLoginSuccess(Context ctx, int type, int loginCaseType);

}
