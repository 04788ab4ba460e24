/*
 * An HttpCall that also keeps a result in memory, which can be read as is, as a typed result or as
 * a list, replaced, cleared or sized.
 */
package com.oblatia.framework.requester.http;

import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;

public interface BufferCall<T> extends HttpCall<T> {


    HttpResult getResult();

    void clearBuffer();

    <R> HttpResult<R> getResultAs(Class<R> type);

    public void setResult(HttpResult response);

    public long getBufferSize();

    public <R>  HttpResult<List<R>> getResultList(Class<R> componentType);
}
