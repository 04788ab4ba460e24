/*
 * Extends FrameworkManager to store and read an HTTP DNS ETag in preferences under "ETAG_HTTPDNS",
 * using the context given at construction. request2 returns a new, empty HttpResult without using
 * its arguments, getHttpBizProtocol returns null, and setDebug and setCacheEnabled do nothing.
 */
package com.oblatia.framework.httpdns;

import android.content.Context;

import com.oblatia.framework.base.FrameworkManager;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;

/**
 * HTTP DNS Manager
 */
public class HttpDnsExManager extends FrameworkManager {
    private static final String TAG = "HttpDnsExManager";
    private String key;
    private Context context;

    public HttpDnsExManager(Context context) {
        this.context = context;
    }

    interface ProgressListener {
        void onProgress(long speed, long progress, boolean done);
    }

    public HttpResult request2(HttpHelper httpHelper, String path) {
        HttpResult httpResult = new HttpResult();
        return httpResult;
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        return null;
    }

    /**
     * 从存储获取对应的ETAG
     */
    public String getEtag() {
        // Reads the key that setEtag writes, through the context stored by the constructor.
        return PreferenceHelper.getString("ETAG_HTTPDNS", context);
    }

    /**
     * 保存ETAG到存储
     */
    public void setEtag(String etag) {
        // Writes under the same key getEtag reads, so the value saved here is what the next
        // getEtag returns.
        PreferenceHelper.putString("ETAG_HTTPDNS", etag, context);
    }

    public void setDebug(boolean isDebug) {

    }

    public void setCacheEnabled(boolean isEnabled) {

    }

}
