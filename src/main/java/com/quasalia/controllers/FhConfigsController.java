/*
 * Looks up a server configuration by code and stores one value from it. fetchPolicyVersion sends
 * the code to getConfigByCode when the code is valid and the device is connected. From the
 * response it takes Result, then privatepolicypopupversionkey, and savePolicyKey writes that
 * object's AndroidKey into Session as the policy dialog key. Any missing level, invalid text or
 * failed request leaves the previously stored key unchanged.
 */
package com.quasalia.controllers;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;

import org.json.JSONObject;

public class FhConfigsController {
    private static volatile FhConfigsController instance;
    String logTag = "FhConfigsController";

    public static FhConfigsController getInstance() {
        if (instance == null) {
            synchronized (FhConfigsController.class) {
                if (instance == null) {
                    instance = new FhConfigsController();
                }
            }
        }

        return instance;
    }

    /**
     * Holds the same string as the object name looked up in the response, but the lookup below
     * uses the literal.
     */
    public String policyKey = "privatepolicypopupversionkey";

    private FhConfigsController() {

    }

    /**
     * 保存隐私政策配置key
     *
     * @param obj json对象
     */
    private void savePolicyKey(JSONObject obj) {
        // The object is null when the response lacks privatepolicypopupversionkey. An empty or
        // invalid AndroidKey also leaves Session untouched.
        if (obj != null) {
            try {
                LogUtil.debug(logTag + "==>privatePolicyVersionKey:" + obj.toString());
                String key = obj.optString("AndroidKey");
                if (TextFormatUtils.isValidText(key)) {
                    Session.getInstance().setPolicyDialogAndroidKey(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取某配置key的配置
     */
    public void fetchPolicyVersion(String code) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both early returns happen before any request, so no callback runs and nothing changes.
        if (!TextFormatUtils.isValidText(code)) {
            return;
        }
        if (!NetUtil.isConnected(AppContextHolder.getContext())) {
            return;
        }
        params.put("code", code);
        // For example, {"Result":{"privatepolicypopupversionkey":{"AndroidKey":"k"}}} ends with
        // setPolicyDialogAndroidKey("k").
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getConfigByCode(), params, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (!TextFormatUtils.isValidText(response))
                    return;
                try {
                    JSONObject obj = new JSONObject(response);
                    obj = obj.optJSONObject("Result");
                    if (obj == null) {
                        return;
                    }
                    obj = obj.optJSONObject("privatepolicypopupversionkey");
                    savePolicyKey(obj);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Errors are ignored; the earlier stored key remains in use.
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable exception_message) {

            }
        });
    }
}
