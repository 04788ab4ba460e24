/*
 * Lazily created singleton that fetches sign-in data from the sign endpoint. Both requests go to
 * the same SignApi.signEndpoint URL and method through the inherited requestWithinParseJson, so
 * both get the base class's URL rewriting. They differ only in the request: one sends an empty
 * parameter map, the other a JSON array body. Both catch any exception and return an empty
 * HttpResult rather than null.
 */
package com.oblatia.ecobase.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.data.SignModel;
import com.oblatia.ecobase.data.UCoinSignInModel;
import com.oblatia.ecobase.http.SignApi;
import com.oblatia.sdk.common.http.HttpBodyRequest;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 签到管理器
 */
public class UCoinSignManager extends UCoinBaseManager {
    /**
     * Redirect hook for this subclass's methods, kept separate from the base class's
     * quickRedirect.
     */
    public static ChangeQuickRedirect quickRedirect2;
    private static UCoinSignManager instance;
    /**
     * One HttpConfig per instance, reused by both requests.
     */
    private HttpConfig protocol = new HttpConfig();

    /**
     * 私有构造器
     */
    private UCoinSignManager() {
    }

    public static UCoinSignManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, quickRedirect2, true, 8403, new Class[0], UCoinSignManager.class);
        if (proxyResult.isSupported) {
            return (UCoinSignManager) proxyResult.result;
        }
        // Double-checked creation: the lock is taken only while instance is still null. The second
        // check stops two threads that both passed the first check from creating two managers.
        if (instance == null) {
            synchronized (UCoinSignManager.class) {
                if (instance == null) instance = new UCoinSignManager();
            }
        }
        return instance;
    }

    /**
     * 获取签到信息
     */
    public HttpResult<UCoinSignInModel> getSignInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 8404, new Class[0], HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        // Created before the request so that a failed request still returns a non-null, empty
        // result.
        HttpResult<UCoinSignInModel> result = new HttpResult<>();
        Map<String, String> map = new HashMap<>();
        try {
            result = requestWithinParseJson(protocol, SignApi.signEndpoint.getUrl(), SignApi.signEndpoint.getMethod(),
                    new HttpRequest(map), UCoinSignInModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取签到数据
     */
    public HttpResult<SignModel> getSignData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 8405, new Class[0], HttpResult.class);
        if (proxyResult.isSupported) {
            return (HttpResult) proxyResult.result;
        }
        HttpResult<SignModel> result = new HttpResult<>();
        // The body is the JSON text ["check_data"], sent as an HttpBodyRequest instead of query
        // parameters; the second constructor argument is null.
        JSONArray array = new JSONArray();
        array.put("check_data");
        try {
            result = requestWithinParseJson(protocol, SignApi.signEndpoint.getUrl(), SignApi.signEndpoint.getMethod(),
                    new HttpBodyRequest(array.toString(), null), SignModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
