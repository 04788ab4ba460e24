/*
 * Sends the A/B-test initialization request and records the server's timestamp, and turns A/B
 * report beans into analytics events. For init, getHttpBizProtocol builds the common protocol, the
 * caller's timestamp is added as a header, and the params get version headers and are signed if
 * needed before the request goes out. A "timestamp" response header is written both to preferences
 * and to ABTestConfig. Reports are sent to GaController under "/abtest".
 */
package com.oblatia.framework.ui.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.config.ABTestConfig;
import com.oblatia.app.common.config.ABTestUrlConfig;
import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;
import java.util.Map;

/**
 * A/B测试管理类
 */
public class ABTestManager extends FrameworkManager {

    private static volatile ABTestManager mInstance;
    private Context mContext;
    private DoorProtocolHelper httpProtocolHelper;

    private ABTestManager(Context context) {
        this.mContext = context;
        this.httpProtocolHelper = new DoorProtocolHelper(context);
    }

    /**
     * Creates the single instance once under a class lock; the context passed on any later call is
     * ignored.
     */
    public static ABTestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ABTestManager.class) {
                if (mInstance == null) {
                    mInstance = new ABTestManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化A/B数据
     *
     * @param timestamp      时间戳
     * @param requestParams  请求参数
     */
    public HttpResult handleABTestInit(String timestamp, HashMap<String, String> requestParams) {
        // An exception thrown before the request returns leaves the caller with this empty result
        // rather than null.
        HttpResult result = new HttpResult();
        try {
            CommonHttpProtocol bizProtocol = getHttpBizProtocol();
            bizProtocol.putHeader("timestamp", timestamp);

            String url = ABTestUrlConfig.config.getUrl();
            int method = ABTestUrlConfig.config.getMethod();

            HttpParams httpParams = new HttpParams(requestParams);
            // The returned HttpParams replaces the local one, and this runs before signing, so
            // signing works on the params with the copied version headers.
            httpParams = RequestSigner.copyVersionHeaders(url, httpParams, bizProtocol);

            // The protocol returned here, which may differ from bizProtocol, is the one used for
            // the request.
            HttpBizProtocol alteredProtocol = RequestSigner.signIfNeeded(httpParams, bizProtocol, method);

            HttpHelper httpHelper = new HttpHelper();
            result = requestWithoutParse(httpHelper, url, method, alteredProtocol, httpParams);
            if (result != null && result.getEntry() != null) {
                Map<String, String> headers = result.getEntry().responseHeaders;
                // The timestamp is stored only when the response carried headers; if they lack a
                // non-empty "timestamp", the current time in milliseconds is stored as a decimal
                // string instead.
                if (headers.size() > 0) {
                    String headerTimestamp = headers.get("timestamp");
                    if (TextUtils.isEmpty(headerTimestamp)) {
                        headerTimestamp = System.currentTimeMillis() + "";
                    }
                    // The same value goes to preferences and to ABTestConfig, so both hold the
                    // latest server timestamp.
                    PreferenceHelper.putString("timestamp", headerTimestamp, mContext);
                    ABTestConfig.getInstance(mContext).setTimestamp(headerTimestamp);
                }

            }
        } catch (Exception e) {
            // Failures are only printed; the method still returns whatever result was last
            // assigned.
            e.printStackTrace();
        }

        return result;
    }


    /**
     * A/B测试上报
     */
    public void postABTestData(ABTestPostBean bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        boolean hasEvent = false;
        Event event = new Event();
        // A floor of -1 means unset; "event" is sent only if at least one of floor, value or name
        // is set, e.g. floor -1, empty value and name "x" gives an event with just name.
        if (bean.floor != -1) {
            event.floor = bean.floor;
            hasEvent = true;
        }
        if (!TextUtils.isEmpty(bean.value)) {
            event.value = bean.value;
            hasEvent = true;
        }
        if (!TextUtils.isEmpty(bean.name)) {
            event.name = bean.name;
            hasEvent = true;
        }

        // "action", "ab" and "params" are always put, even when their bean fields are null.
        map.put("action", bean.action);
        map.put("ab", bean.experiment);
        if (hasEvent) {
            map.put("event", event);
        }
        map.put("params", bean.params);
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/abtest", map);
    }

    /**
     * Report payload nested under "event"; fields not set by postABTestData stay null.
     */
    class Event {
        /**
         * 事件楼层
         */
        public Integer floor;
        /**
         * 事件名称
         */
        public String name;
        /**
         * 事件内容
         */
        public String value;
    }

    @Override
    public CommonHttpProtocol getHttpBizProtocol() {
        // Takes the door protocol and layers the common request params on it.
        CommonHttpProtocol commonHttpProtocol = httpProtocolHelper.getCommonProtocol();
        return CommonProtocolHelper.applyCommonParams(mContext, commonHttpProtocol);
    }
}
