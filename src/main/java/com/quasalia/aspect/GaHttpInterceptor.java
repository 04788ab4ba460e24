/*
 * Rewrites each outgoing request's host through the HostConfig switch and adds token and A/B test
 * headers before the request is sent; responses pass through unchanged. processRequest does both
 * steps and returns the same request object, and a null request or empty URL goes to the base
 * class instead.
 */
package com.quasalia.aspect;

import android.content.Context;
import android.text.TextUtils;

import com.talvotix.controller.SyroRaController;
import com.talvotix.manager.FhABTestManager;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;

import java.util.Map;

public class GaHttpInterceptor extends HttpInterceptor {
    private static final String TAG = "com.quasalia.h.k";
    public static final int STATUS_CODE_ONE = 10000110;

    public static final int STATUS_CODE_TWO = 10000111;
    Context appContext;
    private String gaHost = "ga.api.example";

    public GaHttpInterceptor(Context appContext) {
        this.appContext = appContext;
    }

    private void addCommonParams(HttpInterceptor.InterceptRequest interceptRequest) {
        Map<String, String> headers = interceptRequest.headers;
        // Nothing is added when the request has no header map. The token, access info and myabtest
        // headers are always set; exp and isol are set only when non-empty.
        if (headers != null) {
            headers.put("access_token", SyroRaController.getInstance().getAccessToken());
            interceptRequest.headers.put("access_info", SyroRaController.getInstance().getAccessInfo());
            interceptRequest.headers.put("myabtest", FhABTestManager.getInstance().getMyAbTestParams(false));
            String experiments = FhABTestManager.getInstance().getABTestExp();
            String isol2Params = FhABTestManager.getInstance().getABTestIsol2Json();
            if (!TextUtils.isEmpty(experiments)) {
                interceptRequest.headers.put("exp",experiments);
            }
            if (!TextUtils.isEmpty(isol2Params)) {
                interceptRequest.headers.put("isol",isol2Params);
            }
        }
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public HttpResult processResult(HttpInterceptor.InterceptRequest interceptRequest, HttpResult httpResult) {
        return httpResult;
    }

    @Override
    public HttpInterceptor.InterceptRequest processRequest(HttpInterceptor.InterceptRequest interceptRequest) {
        if (interceptRequest != null && !TextUtils.isEmpty(interceptRequest.url)) {
            // If header filling throws after the URL was rewritten, the request keeps the
            // rewritten URL and falls through to super.processRequest.
            try {
                interceptRequest.url = HostConfig.replaceHostBySwitch(interceptRequest.url);
                addCommonParams(interceptRequest);
                return interceptRequest;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.processRequest(interceptRequest);
    }
}
