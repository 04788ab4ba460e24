/*
 * Builds and sends the two identity requests used by the account flow and returns the raw
 * HttpResult unparsed, leaving interpretation to AuthentionController. Both methods use
 * BaseMYManager's protocol and request helpers with an empty parameter map. Any exception is
 * swallowed and an empty HttpResult is returned instead.
 */
package com.quasalia.ui.account.auth;

import android.content.Context;

import com.quasalia.base.BaseMYManager;
import com.quasalia.ui.login.api.LoginApi;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.account.api.AccountUrl;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.TreeMap;

public class AuthentionManager extends BaseMYManager{
    public AuthentionManager(Context context) {
        super(context);
    }

    /**
     * 获取用户授权信息；isNoLogin 为 false 时带上登录 token
     * @return result
     */
    public HttpResult getAuthention(boolean isNoLogin){
        // Starts as an empty result, so a failure while building or sending yields this object
        // rather than null.
        HttpResult result = new HttpResult<>();
        try {
            CommonHttpProtocol httpProtocol = getHttpBizProtocol(mContext, LoginApi.getShared().quavoLixUrl());
            // The stored login token is attached only when isNoLogin is false; the virtual-user
            // request passes true and goes out without one.
            if (!isNoLogin){
                //登录时使用授信token
                httpProtocol.setToken(Session.newInstance(mContext).getToken());
            }
            TreeMap<String, String> treeMap = new TreeMap<String,String>();
            HttpParams params = new HttpParams(treeMap);
            result = requestWithoutParse(LoginApi.getShared().quavoLixUrl(), 1, params, httpProtocol);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拉取虚拟用户的token
     */
    public HttpResult postVirtualToken(Context context) {
        // Targets the no-login URL, never sets a token, and uses the supplied context rather than
        // the manager's own.
        HttpResult result = new HttpResult<>();
        try {
            CommonHttpProtocol httpProtocol = getHttpBizProtocol(context, AccountUrl.noLogin.getUrl());
            TreeMap<String, String> treeMap = new TreeMap<>();
            HttpParams params = new HttpParams(treeMap);
            result = requestWithoutParse(AccountUrl.noLogin.getUrl(), 1, params, httpProtocol);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
