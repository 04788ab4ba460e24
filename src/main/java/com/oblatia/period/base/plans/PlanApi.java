package com.oblatia.period.base.plans;

import com.oblatia.framework.http.host.HostUrls;
import com.oblatia.sdk.common.http.HttpHelper;

/** The plans server's requests: a path on the data host and the method. */
public enum PlanApi {
    GET_PLANS("/plans", HttpHelper.HttpMethod.GET);

    private final String path;
    private final int method;

    PlanApi(String path, int method) {
        this.path = path;
        this.method = method;
    }

    public String getUrl() {
        return HostUrls.DATA_URL + path;
    }

    public int getMethod() {
        return method;
    }
}
