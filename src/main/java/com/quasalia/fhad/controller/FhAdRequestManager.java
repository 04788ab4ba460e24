package com.quasalia.fhad.controller;

import com.quasalia.fhad.net.FhAdApi;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.http.BaseRequestManager;
import com.talvotix.http.ResponseListener;
import com.oblatia.sdk.common.http.mountain.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad module's requests to the app's server: whether a watched reward video earns its reward.
 */
public class FhAdRequestManager extends BaseRequestManager {

    private static final FhAdRequestManager INSTANCE = new FhAdRequestManager();

    public static FhAdRequestManager getInstance() {
        return INSTANCE;
    }

    /** Reports the finished video (sign, user, transaction, extra); the listener gets whether the reward is valid. */
    public void requestRewardVerify(Map<String, Object> params, final ResponseListener<Boolean> listener) {
        try {
            HashMap<String, Object> query = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    query.put(entry.getKey(), entry.getValue());
                }
            }
            request(HttpManager.create2(API_BASE_URL_SEE_YOU).getService(FhAdApi.class).reportVideoComplete(query), new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String responseBody) {
                    try {
                        listener.onSuccess(statusCode == 200 && new JSONObject(responseBody).optBoolean("data", false));
                    } catch (Exception e) {
                        listener.onFail(statusCode, responseBody);
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    listener.onFail(statusCode, content);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(-1, "");
        }
    }
}
