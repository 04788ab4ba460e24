/*
 * Describes one HTTP request that can be run for a raw result, a typed result or a list, or
 * cancelled. It also exposes the url, tag, headers, params, protocol and retry count. Headers and
 * params may throw while being produced.
 */
package com.oblatia.framework.requester.http;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;
import java.util.Map;

public interface HttpCall<T> extends Cloneable {

    public int getRetryCount();

    public boolean isExecuted();

    public <R> HttpResult<R> executeAs(Class<R> resultType);

    public String getUrl();

    public Object getTag();

    public <R>  HttpResult<List<R>> executeList(Class<R> componentType);

    public boolean cancel();

    public HttpResult execute();


    public Map<String, String> getHeaders() throws Exception;

    public HttpParams getParams() throws Exception;

    public HttpBizProtocol getProtocol();
}
