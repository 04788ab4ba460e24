package com.quavolix.crsdk.http;

import com.oblatia.framework.http.host.HostUrls;
import com.oblatia.sdk.common.http.HttpHelper;

import java.util.Locale;

/**
 * The ad server's endpoints, each with its HTTP method. The host is the "crsdk.host" setting
 * (a system property), the app's ad host by default.
 */
public enum API {
    AD_GET(HttpHelper.HttpMethod.GET),
    AD_GET_CONFIG(HttpHelper.HttpMethod.GET),
    AD_VALIDATE(HttpHelper.HttpMethod.GET),
    AD_LIST_FOR_STATICS(HttpHelper.HttpMethod.GET),
    AD_START_STATICS(HttpHelper.HttpMethod.GET),
    TRY_FEEDS(HttpHelper.HttpMethod.GET),
    ONLY_YOU_INDEX(HttpHelper.HttpMethod.GET),
    AD_STATIC(HttpHelper.HttpMethod.POST),
    AD_CLOSE(HttpHelper.HttpMethod.POST),
    AD_KUCUN_STATICS(HttpHelper.HttpMethod.POST),
    AD_PAGE_SHARE_STATICS(HttpHelper.HttpMethod.POST),
    AD_SHOW_PERIOD_STATICS(HttpHelper.HttpMethod.POST),
    AD_PAGE_LOAD_STATICS(HttpHelper.HttpMethod.POST),
    TRY_VIEWACT(HttpHelper.HttpMethod.POST),
    BATCH_STAT(HttpHelper.HttpMethod.POST),
    IMAGE_LOAD_STATICS(HttpHelper.HttpMethod.POST),
    AD_VALIDATE_LOG(HttpHelper.HttpMethod.POST),
    AD_PING_FAILED_STATICS(HttpHelper.HttpMethod.POST),
    ONLY_YOU_STAT(HttpHelper.HttpMethod.POST);

    private final int method;

    API(int method) {
        this.method = method;
    }

    public static String getHost() {
        return System.getProperty("crsdk.host", HostUrls.AD_URL);
    }

    /** The host plus the endpoint's path, e.g. https://ad.service.example/ad/get. */
    public String getUrl() {
        return getHost() + "/" + name().toLowerCase(Locale.ROOT).replaceFirst("_", "/");
    }

    public int getMethod() {
        return method;
    }
}
