package com.oblatia.ecobase.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonParams;

import java.util.Map;

/**
 * A react page's request: sent off the main thread through the mall's request client; success gets the answer's
 * body, failure its error message.
 */
public class NetworkRequester {

    /** method "POST" sends params (a JSON object) as the body; any other method is a GET with params as the query. */
    public static void fetchUrl(final Context context, final String url, final String method, final String params,
                                final Callback success, final Callback failure) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResult result;
                try {
                    if ("POST".equalsIgnoreCase(method)) {
                        result = EcoRequestClient.getInstance().requestWithoutParse(new HttpConfig(), url, 1,
                                new JsonParams(params == null ? "{}" : params));
                    } else {
                        result = EcoRequestClient.getInstance().request(null, context, url, toQuery(params));
                    }
                } catch (Exception e) {
                    result = new HttpResult();
                    result.setErrorMsg(e.getMessage());
                }
                if (result.isSuccess()) {
                    if (success != null) success.invoke(String.valueOf(result.getResult()));
                } else if (failure != null) {
                    failure.invoke(result.getErrorMsg());
                }
            }
        }, "rn-fetch").start();
    }

    static String toQuery(String json) {
        if (json == null || json.trim().isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : JSON.parseObject(json).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(android.net.Uri.encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }
}
