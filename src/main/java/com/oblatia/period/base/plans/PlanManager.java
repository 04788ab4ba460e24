/*
 * Fetches plan data over HTTP. Every request is built by createHttpProtocol, which
 * getHttpBizProtocol also returns, and each one carries a "timestamp" header from PlanDataManager.
 * fetchPlans takes its URL and method from PlanApi.GET_PLANS and parses the response into
 * LingganDataWrapper.
 */
package com.oblatia.period.base.plans;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.app.common.protocol.HttpProtocolFactory;
import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.http.HttpRequest;
import com.oblatia.framework.http.LingganDataWrapper;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;

public class PlanManager extends FrameworkManager {

    private Context context;
    private HttpProtocolFactory protocolFactory;

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return this.createHttpProtocol();
    }

    /**
     * The factory is built once from the context, and its protocol params are reused for each
     * request.
     */
    public PlanManager(Context context) {
        this.context = context;
        protocolFactory = new HttpProtocolFactory(context);
    }

    public HttpRequest createHttpProtocol() {
        HttpRequest protocol;
            protocol = HttpProtocolFactory.createProtocol(context,protocolFactory.getProtocolParams());
            // The timestamp is read when each request is built, so a value changed in
            // PlanDataManager applies to later requests.
            protocol.addHead("timestamp", PlanDataManager.getInstance().getTimestamp());
        return protocol;
    }

    public HttpResult<LingganDataWrapper> fetchPlans() {
        HttpResult<LingganDataWrapper> result = null;
        try {
            String url = PlanApi.GET_PLANS.getUrl();
            int method = PlanApi.GET_PLANS.getMethod();
            // No request params are sent. Any exception is printed and the method returns null, so
            // callers must handle a null result.
            result = this.requestWithinParseJson(new HttpConfig(), url, method, null, LingganDataWrapper.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }
}
