/*
 * Wraps an HttpCall as a BufferCall that either requests over the network through HttpHelper or
 * reads a stored HttpResult from the FileCache, under a key built from url, retryCount and params.
 * Most getters delegate to the wrapped call. A non-null tag turns every result method into a
 * successful local result that holds the tag. Before a request, non-empty headers are merged into
 * a cloned protocol. If the call is not yet executed, params are prepared and signed through
 * RequestSigner; otherwise only protocol.generate runs. Typed results copy the raw result and
 * replace its payload with parser output.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.requester.http.BufferCall;
import com.oblatia.framework.requester.http.HttpCall;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 可缓存的call实现类
 *
 * @param <T>
 */
public class RequestCallImpl<T> implements BufferCall<T> {

    private com.oblatia.framework.requester.cache.FileCache cache;
    /**
     * One HttpHelper per instance, shared by the execute path and the parse paths.
     */
    HttpHelper helper = new HttpHelper();
    // 接口调用
    private HttpCall call;
    // 用于换成
    private String cacheKey;

    public RequestCallImpl(HttpCall call, com.oblatia.framework.requester.cache.FileCache cache) {
        this.call = call;
        this.cache = cache;
    }

    /**
     * 根据请求地址、方法和参数生成缓存key
     *
     * @throws Exception
     */
    private void ensureCacheKey() throws Exception {
        // Computed lazily, once. After it succeeds, the same key is reused even if params change
        // later. If generation throws, cacheKey stays empty and the next call tries again.
        if (StringUtils.isEmpty(cacheKey)) {
            cacheKey = com.oblatia.framework.requester.util.CacheKeyGenerator.generate(getUrl(), getRetryCount(), getParams());
        }
    }

    private HttpResult doExecute(boolean cacheCall) {
        // A tag acts as a ready answer, so neither the cache nor the network is touched.
        if (getTag() != null) {
            return buildLocalResult();
        }
        if (cacheCall) {
            return getCachedResult();
        }
        try {
            HttpParams params = getParams();
            HttpBizProtocol protocol = getProtocol();
            if (getHeaders().size() > 0) {
                protocol = applyHeaders(getHeaders());
            }
            // isExecuted picks the path. False prepares params and signs the protocol through
            // RequestSigner; true only calls generate on the existing protocol.
            if (!isExecuted()) {
                params = com.oblatia.framework.http.RequestSigner.prepareRequest(params, protocol);
                protocol = wrapProtocol(params, protocol, getRetryCount());
            } else {
                protocol.generate();
            }
            return helper.request(getUrl(), getRetryCount(), protocol, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable exception) {

        }
        // Reached only when a Throwable that is not an Exception was caught above.
        return null;
    }

    /**
     * 从缓存读取结果
     *
     * @return
     */
    private HttpResult getCachedResult() {
        // An error in key generation is printed, and the read still goes ahead with the current
        // key.
        try {
            ensureCacheKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast expects the object stored under this key to be an HttpResult, which is what
        // saveToCache writes; any other type throws ClassCastException here.
        return (HttpResult) cache.readValue(cacheKey);
    }

    private HttpResult buildLocalResult() {
        // No parser runs here, so typed callers such as executeAs get the raw tag as their
        // payload.
        HttpResult result = new HttpResult();
        result.setSuccess(true);
        result.setResult(getTag());
        return result;
    }

    /**
     * 保存缓存数据
     *
     * @param result
     */
    private void saveToCache(HttpResult result) {
        try {
            ensureCacheKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache.writeValue(cacheKey, result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpResult getResult() {
        // Reads only from the cache and never contacts the network.
        return doExecute(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRetryCount() {
        return call.getRetryCount();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public <R> HttpResult<R> executeAs(Class<R> clazz) {
        if (getTag() != null) {
            return buildLocalResult();
        }
        HttpResult<R> result = null;
        try {
            HttpResponseParser<R> parser = null;
            // An executed call gets LingganDataParser, and any other call gets JsonObjectParser.
            // getResultAs uses the same rule.
            if (isExecuted()) {
                parser = new com.oblatia.framework.http.LingganDataParser<R, Object>(clazz);
            } else {
                parser = new com.oblatia.framework.http.JsonObjectParser<R>(clazz);
            }
            result = parseResult(helper, getUrl(), getRetryCount(), getParams(), parser, false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable exception) {

        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUrl() {
        return call.getUrl();
    }

    @Override
    public Object getTag() {
        return call.getTag();
    }

    @Override
    public void clearBuffer() {
        try {
            // Removes only the stored FileCache entry. The RequestCalls kept in
            // RequestCacheManager's map stays.
            cache.removeEntry(getUrl(), getRetryCount(), getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public <R> HttpResult<R> getResultAs(Class<R> clazz) {
        if (getTag() != null) {
            return buildLocalResult();
        }
        HttpResult<R> result = null;
        try {
            // Passing true makes parseResult read the cached value instead of requesting, but
            // header merging and signing still run first.
            result = parseResult(helper, getUrl(), getRetryCount(), getParams(), isExecuted() ? new com.oblatia.framework.http.LingganDataParser<R, Object>(clazz) : new com.oblatia.framework.http.JsonObjectParser<R>(clazz), true);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable exception) {
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <R> HttpResult<List<R>> executeList(Class<R> clazz) {
        if (getTag() != null) {
            return buildLocalResult();
        }
        HttpResult<List<R>> result = null;
        try {
            HttpResponseParser<R> parser = null;
            if (isExecuted()) {
                parser = new com.oblatia.framework.http.LingganDataListParser<R>(clazz);
            } else {
                parser = new com.oblatia.framework.http.JsonArrayParser<R>(clazz);
            }
            result = parseListResult(helper, getUrl(), getRetryCount(), getParams(), parser, false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable exception) {
        }
        return null;
    }

    @Override
    public void setResult(HttpResult httpResult) {
        // Stores the result under this call's key, where getResult, getResultAs and getResultList
        // read it back.
        saveToCache(httpResult);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean cancel() {
        return call.cancel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpResult execute() {
        return doExecute(false);
    }

    public HttpBizProtocol wrapProtocol(HttpParams httpParams, HttpBizProtocol httpBizProtocol, int retryCount) {
        return com.oblatia.framework.http.RequestSigner.signIfNeeded(httpParams, httpBizProtocol, retryCount);
    }

    @Override
    public long getBufferSize() {
        // Returns the last-modified time of the stored entry, or 0 when anything throws. That
        // includes a NullPointerException when RequestCacheManager.init has not run.
        long timestamp = 0;
        try {
            timestamp = RequestCacheManager.getInstance().getCacheTimestampWithParams(getUrl(), getRetryCount(), getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    @Override
    public Map<String, String> getHeaders() throws Exception {
        return call.getHeaders();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpParams getParams() throws Exception {
        return call.getParams();
    }

    public HttpBizProtocol applyHeaders(Map<String, String> headers) {
        // The cast requires getProtocol to return a CommonHttpProtocol; any other type throws
        // ClassCastException, which the calling method's catch turns into a null result.
        com.oblatia.framework.http.CommonHttpProtocol protocol = ((com.oblatia.framework.http.CommonHttpProtocol) getProtocol()).clone();
        protocol.getHeaders().putAll(headers);
        return protocol;
    }

    /**
     * K is unchecked: the parser output is cast to K, so a type mismatch only shows up at the
     * caller.
     */
    public <R, K> HttpResult<K> parseResult(HttpHelper helper, String url, int retryCount, HttpParams params, HttpResponseParser<R> parser, boolean fromCache) throws Exception {
        HttpBizProtocol protocol = getProtocol();
        if (getHeaders().size() > 0) {
            protocol = applyHeaders(getHeaders());
        }
        if (!isExecuted()) {
            params = com.oblatia.framework.http.RequestSigner.prepareRequest(params, protocol);
            protocol = wrapProtocol(params, protocol, retryCount);
        } else {
            protocol.generate();
        }
        HttpResult result = null;
        if (fromCache) {
            result = getCachedResult();
        } else {
            result = helper.request(url, retryCount, protocol, params);
        }

        HttpResult<K> resultCopy = null;
        // A null result or a null payload gives back null, not an empty HttpResult.
        if (result == null || result.getResult() == null) {
            return resultCopy;
        }
        Object parseResult = null;
        resultCopy = new HttpResult();
        // Only String, JSONObject and JSONArray payloads are parsed, and the JSON types are first
        // turned back into text. Any other payload leaves the parsed value null, while the other
        // fields are still copied.
        if (result.getResult() instanceof String) {
            parseResult = parser.parse((String) result.getResult());
        } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
            parseResult = parser.parse(result.getResult().toString());
        }
        HttpResult.copyFrom(resultCopy, result);
        // Comes after copyFrom, so the parsed value is the payload that remains.
        resultCopy.setResult((K) parseResult);
        return resultCopy;
    }

    /**
     * Works like parseResult but for lists. The parser output is cast to List, so a parser that
     * returns a non-list throws ClassCastException.
     */
    public <R, K> HttpResult<List<R>> parseListResult(HttpHelper helper, String url, int retryCount, HttpParams params, HttpResponseParser<K> parser, boolean fromCache) throws Exception {
        HttpBizProtocol protocol = getProtocol();
        if (getHeaders().size() > 0) {
            protocol = applyHeaders(getHeaders());
        }
        if (!isExecuted()) {
            params = com.oblatia.framework.http.RequestSigner.prepareRequest(params, protocol);
            protocol = wrapProtocol(params, protocol, retryCount);
        } else {
            protocol.generate();
        }
        HttpResult result = null;
        if (fromCache) {
            result = getCachedResult();
        } else {
            result = helper.request(url, retryCount, protocol, params);
        }

        HttpResult<List<R>> resultCopy = null;
        if (result == null || result.getResult() == null) {
            return resultCopy;
        }
        resultCopy = new HttpResult();
        List parseResult = null;
        if (result.getResult() instanceof String) {
            parseResult = (List) parser.parse((String) result.getResult());
        } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
            parseResult = (List) parser.parse(result.getResult().toString());
        }
        HttpResult.copyFrom(resultCopy, result);
        resultCopy.setResult(parseResult);
        return resultCopy;
    }

    @Override
    public <R> HttpResult<List<R>> getResultList(Class<R> clazz) {
        if (getTag() != null) {
            return buildLocalResult();
        }
        HttpResult<List<R>> result = null;
        try {
            // Reads from the cache, using list parsers chosen by isExecuted as in executeList.
            result = parseListResult(helper, getUrl(), getRetryCount(), getParams(), isExecuted() ? new com.oblatia.framework.http.LingganDataListParser<R>(clazz) : new com.oblatia.framework.http.JsonArrayParser<R>(clazz), true);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable exception) {

        }
        return null;
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return call.getProtocol();
    }
}
