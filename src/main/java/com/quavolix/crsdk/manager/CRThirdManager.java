/*
 * Sends ad tracking and failure reports over HTTP through requestWithoutParse, so responses come
 * back raw and are never parsed here. callTrackUrl fires a URL as given. postADGXBStatics picks
 * the show or click tracking URL from a CRModel, rewrites it through GXBUtil.getReplaceUrl and
 * posts an empty JSON body. postADPingFailed builds a JSON report naming the failed URL and posts
 * it to the AD_PING_FAILED_STATICS endpoint. Each method catches its exceptions and returns null
 * instead of throwing, and every request carries the protocol built by getHttpBizProtocol from the
 * stored application context.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.quavolix.crsdk.http.API;
import com.quavolix.crsdk.http.ThirdHttpProtocolHelper;
import com.quavolix.crsdk.model.ACTION;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.util.GXBUtil;
import com.quavolix.crsdk.util.UrlUtil;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MVC：Third
 *
 */
public class CRThirdManager extends FrameworkManager {

    private static CRThirdManager mCRThirdManager;
    private ThirdHttpProtocolHelper httpProtocolHelper;
    private Context mContext;

    /**
     * Synchronized so that concurrent first calls create a single instance; it is built from the
     * application context, so the long-lived singleton holds no shorter-lived context.
     */
    public static synchronized CRThirdManager Instance() {
        if (mCRThirdManager == null) {
            mCRThirdManager = new CRThirdManager(
                    FrameworkApplication.getContext().getApplicationContext());
        }
        return mCRThirdManager;
    }

    private CRThirdManager(Context appContext) {
        httpProtocolHelper = new ThirdHttpProtocolHelper(appContext);
        mContext = appContext;
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // A new protocol is filled on each call from the helper and the context stored at
        // construction.
        return httpProtocolHelper.fillProtocol(mContext);
    }


    /**
     * 强制回调url
     *
     * @param callUrl
     */
    public HttpResult callTrackUrl(HttpConfig config, String callUrl) {
        HttpResult httpResult = null;
        try {
            // Method 0 and no body; on an exception the stack trace is printed and the caller gets
            // null.
            httpResult = requestWithoutParse(config, callUrl, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    /**
     * 广告统计上报
     *
     * @param builder
     * @param model
     * @param action
     */
    public HttpResult postADGXBStatics(HttpConfig builder, CRModel model, ACTION action) {
        HttpResult result = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is always the empty JSON object "{}"; only the URL carries the report.
            JsonRequestBody jsonRequestBody = new JsonRequestBody(jsonObject.toString(), null);
            String callUrl = null;
            // Any ACTION other than SHOW or CLICK leaves callUrl null, so nothing is sent and null
            // is returned.
            if (action == ACTION.SHOW) {
                callUrl = GXBUtil.getReplaceUrl(mContext, model, model.view_tracking_url);
            } else if (action == ACTION.CLICK) {
                callUrl = GXBUtil.getReplaceUrl(mContext, model, model.monitor_url);
            }
            if (!StringUtils.isEmpty(callUrl)) {
                result = requestWithoutParse(builder, callUrl, 0, jsonRequestBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;


    }

    /**
     * 解析失败错误上报
     */
    public HttpResult postADPingFailed(HttpConfig builder, CRModel model, String urls) {
        HttpResult result = null;
        try {
            JSONObject postData = new JSONObject();
            postData.put("position", model.position);
            // ordinal is boxed and may be null, in which case 0 is sent both as the field and
            // inside extraparam.
            int ordinal = 0;
            if (model.ordinal != null) {
                ordinal = model.ordinal;
            }
            postData.put("ordinal", ordinal);
            postData.put("plan_id", model.planid);
            // For example, ordinal 3, source "s" and plan id "p" give
            // "ordinal=3|source=s|plan_id=p"; an empty source gives "source=|".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("ordinal=").append(ordinal).append('|');
            stringBuilder.append("source=")
                    .append(TextUtils.isEmpty(model.source) ? "" : model.source)
                    .append('|');
            stringBuilder.append("plan_id=")
                    .append(TextUtils.isEmpty(model.planid) ? "" : model.planid);
            postData.put("extraparam", stringBuilder.toString());
            JSONArray jsrra = new JSONArray();
            // The single failed URL is sent as a one-element JSON array under "urls".
            jsrra.put(urls);
            postData.put("urls", jsrra);
            JsonRequestBody payLoadBody = new JsonRequestBody(postData.toString(), null);
            // Both the endpoint URL and the HTTP method come from the same API entry.
            result = requestWithoutParse(builder, UrlUtil.convertUrl(API.AD_PING_FAILED_STATICS),
                    API.AD_PING_FAILED_STATICS.getMethod(), payLoadBody);
        } catch (Exception e) {
        }
        // Exceptions are discarded without logging, so a failure looks the same as an unsent
        // report: null.
        return result;
    }
}
