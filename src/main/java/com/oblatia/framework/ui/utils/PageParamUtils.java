/*
 * Builds a parameter map for a page from the intent that started its Activity, and reads asset
 * files as text. getPageParams first copies the parsed "uri-call-all" extra, then overlays every
 * key from the "pageParams" JSON, so JSON values replace call values of the same name. Any failure
 * along the way returns the map as filled so far instead of throwing.
 */
package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 默认pageparams 参数处理
 */
public class PageParamUtils {

    /**
     * 获取默认pageparams 参数处理
     *
     * @return
     */
    public static HashMap<String, Object> getPageParams(Activity activity) {
        HashMap<String, Object> pageParams = new HashMap<>();
        try {
            Intent intent = activity.getIntent();
            // Intents that UriCallParamUtils does not recognise as carrying call parameters yield
            // an empty map.
            if (intent != null && UriCallParamUtils.hasCallParamInIntent(intent)) {
                Bundle bundle = intent.getExtras();
                String paramStr = bundle.getString("uri-call-all");
                if (paramStr == null)
                    return pageParams;
                HashMap<String, Object> callParams = QuavolixBiUtil.parseDataMap(paramStr);
                if (callParams == null)
                    return pageParams;
                // Call parameters go in first so the JSON entries copied below take precedence.
                pageParams.putAll(callParams);


                // Example: call params {id=1} with pageParams {"id":2,"tab":"a"} end as {id=2,
                // tab=a}.
                String pageParamsJson = UriCallParamUtils.getParamFromIntent("pageParams", intent);
                if (StringUtils.isEmpty(pageParamsJson))
                    return pageParams;
                JSONObject json = null;
                // Parsed in its own try so malformed JSON still returns the call parameters
                // already copied.
                try {
                    json = JSON.parseObject(pageParamsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (json == null)
                    return pageParams;
                for (Map.Entry<String, Object> set : json.entrySet()) {
                    pageParams.put(set.getKey(), set.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pageParams;
    }

    /**
     * 读取 assets 文件转string
     * @param mContext
     * @param filename
     * @return
     */
    public static String readAssetText(Context mContext,String filename) {
        // The empty string is what callers get when the asset cannot be opened or read.
        String circleString = "";
        try {
            InputStream is = mContext.getResources().getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            circleString = new String(buffer, "utf-8");
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return circleString;
    }
}
