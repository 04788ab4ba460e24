/*
 * Gives web pages a bridge that JavaScript can call, plus static helpers that test for and remove
 * the isDht=true URL flag. call() acts only on a _dsb.hasNativeMethod probe whose data.name is
 * dybridge.lunchApp. It then asks the package manager for another app's launch intent and, if one
 * exists, starts that app and records an analytics event through postBi(); if none exists, it
 * shows a toast instead. Every path returns an empty string, and exceptions are printed rather
 * than thrown.
 */
package com.syrora.dht_0yuangou;

import android.content.Intent;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.ga.GaConstants;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.kotlinext.HttpParamUtilsExtKtKt;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * 描述:抖音拉起JSBridge
 */
@Keep
public class DHTJsBridge {
    public static final String PARAM_NAME_IS_DHT = "isDht";
    public static final String BRIDGE_NAME = "_dsbridge";

    public static boolean isDht(String uri) {
        return HttpParamUtilsExtKtKt.containsBoolean(uri, PARAM_NAME_IS_DHT, true);
    }

    private void postBi() {
        try{
            JSONObject param = new JSONObject();
            param.put("event", "jump_to_tb");// 事件ID
            param.put("skip_type", "109");
            param.put("goods_source", "5");
            param.put("type", "抖音0元购");
            param.put("action", GaConstants.ACTION_CLICK_NO_JUMP);
            // The event JSON becomes the params query value of a gapost protocol route, next to
            // the analytics path constant, and OutboundUtil sends that route.
            String gaRedirectRoute = ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/gapost").begin().put("params", param.toString()).put("path", LingganGaController.PATH_YZJ).end();
            OutboundUtil outboundUtil = new OutboundUtil();
            outboundUtil.postInfo(gaRedirectRoute);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String removeDhtParam(String url) {
        if (StringUtils.isNotEmpty(url)) {
            // Only the &-prefixed form is removed, so isDht=true as the first parameter after ?
            // stays; for example a?x=1&isDht=true becomes a?x=1.
            url = url.replace("&" + PARAM_NAME_IS_DHT + "=true", "");
        }
        return url;
    }

    @Keep
    @JavascriptInterface
    public String call(String method, String argStr) {
        try {
            if ("_dsb.hasNativeMethod".equals(method) && StringUtils.isNotEmpty(argStr)){
                // If data is not a JSON object this throws ClassCastException, and a malformed
                // argStr throws from the parser; the catch below turns both into an empty result.
                JSONObject object = (JSONObject) JSON.parseObject(argStr).get("data");
                if (object == null) {
                    return "";
                }
                if ("dybridge.lunchApp".equals(object.get("name"))) {
                    Intent intent = AppContextHolder.getContext().getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
                    if (intent != null) {
                        AppContextHolder.getContext().startActivity(intent);
                        postBi();
                    } else {
                        ToastUtils.showToast(AppContextHolder.getContext(), "该设备未安装抖音");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
