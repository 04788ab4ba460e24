/*
 * Wraps another HttpCall so that its results pass through a FileCache. The URL, tag, params,
 * headers and protocol all come from the delegate, while this class sends requests itself through
 * its own HttpHelper. With fromCache false, execute, executeAs and executeList send the request
 * and then hand the outcome (null on failure) to the cache under a key built once from the
 * delegate's URL, getRetryCount value and params. With fromCache true nothing is written, and
 * responses are taken from that key instead. A non-null tag short-circuits all three methods
 * before any cache or network work.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.JsonArrayParser;
import com.oblatia.framework.http.JsonObjectParser;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.requester.cache.FileCache;
import com.oblatia.framework.requester.http.HttpCall;
import com.oblatia.framework.requester.utils.CacheKeyUtil;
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

public class CacheCall<T> implements HttpCall<T> {

    /**
     * Sends every network request this wrapper makes; the delegate's own execute methods are never
     * called here.
     */
    HttpHelper helper = new HttpHelper();
    private FileCache cache;
    private HttpCall delegate;
    /**
     * Filled lazily by ensureCacheKey and then reused, so all reads and writes of one instance go
     * to the same key.
     */
    private String cacheKey;
    /**
     * Set only in the constructor. True means stored results are read back; false means requests
     * are sent and their outcome is stored.
     */
    private boolean fromCache;

    public CacheCall(HttpCall delegate, FileCache cache, boolean fromCache) {
        this.delegate = delegate;
        this.cache = cache;
        this.fromCache = fromCache;
    }

    /**
     * Computes the key only while the field is null or empty, so the delegate's params are fetched
     * for the key once. A failure in getParams or in key generation propagates to the caller.
     */
    private void ensureCacheKey() throws Exception {
        if (StringUtils.isEmpty(cacheKey)) {
            cacheKey = CacheKeyUtil.generateKey(getUrl(), getRetryCount(), getParams());
        }
    }

    /**
     * Key errors are printed and swallowed, and the lookup still runs with whatever the field
     * holds.
     */
    private HttpResult readCache() {
        try {
            ensureCacheKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (HttpResult) cache.readValue(cacheKey);
    }

    /**
     * 构造一个本地结果（tag命中时用，不缓存）
     */
    private HttpResult buildLocalResult() {
        HttpResult result = new HttpResult();
        result.setSuccess(true);
        result.setResult(getTag());
        return result;
    }

    /**
     * Key errors are handled as in readCache; the value handed to the cache is null after a failed
     * request.
     */
    private void writeCache(HttpResult result) {
        try {
            ensureCacheKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cache.writeValue(cacheKey, result);
    }

    @Override
    public int getRetryCount() {
        return delegate.getRetryCount();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public <R> HttpResult<R> executeAs(Class<R> cls) {
        // Checked before anything else, so a tag wins even when fromCache is set, and nothing is
        // sent, read or written.
        if (getTag() != null) {
            return buildLocalResult();
        }

        HttpResult result = null;
        try {
            // executeObject both fetches the response (from the cache or the network, depending on
            // fromCache) and parses it with a JsonObjectParser for cls; a null response or body
            // comes back as null.
            result = (HttpResult<R>) executeObject(helper, getUrl(), getRetryCount(), getParams(), new JsonObjectParser<R>(cls));

        } catch (Exception e) {
            e.printStackTrace();
            // result is still null here because the assignment is the last step of the try block,
            // so the caller gets null, and null is stored when not reading from the cache.
            if (!fromCache) writeCache(null);
            return result;
        } catch (Throwable e) {
            if (!fromCache) writeCache(null);
            return null;
        }
        // Reached only on success, so what is stored is the parsed result, not the raw response.
        if (!fromCache) writeCache(result);

        return (HttpResult<R>) result;
    }

    @Override
    public String getUrl() {
        return delegate.getUrl();
    }

    @Override
    public Object getTag() {
        return delegate.getTag();
    }

    @Override
    public <R> HttpResult<List<R>> executeList(Class<R> cls) {
        if (getTag() != null) {
            return buildLocalResult();
        }

        HttpResult result = null;
        try {
            // Same flow as executeAs, except that a JsonArrayParser turns the body into a List of
            // cls.
            result = executeList(helper, getUrl(), getRetryCount(), getParams(), new JsonArrayParser<R>(cls));
        } catch (Exception e) {
            e.printStackTrace();
            if (!fromCache) writeCache(null);
            return result;
        } catch (Throwable e) {
            if (!fromCache) writeCache(null);
            return null;
        }
        if (!fromCache) writeCache(result);
        return (HttpResult<List<R>>) result;
    }

    @Override
    public boolean cancel() {
        return delegate.cancel();
    }

    @Override
    public HttpResult execute() {
        if (getTag() != null) {
            return buildLocalResult();
        }
        // Unlike executeAs, the cached path returns the stored HttpResult as it is, with no
        // protocol preparation and no parsing.
        if (fromCache) {
            return readCache();
        }

        HttpResult result = null;
        try {
            HttpParams params = getParams();
            HttpBizProtocol protocol = getProtocol();
            // When the delegate reports headers, a cloned protocol carrying them replaces the
            // delegate's protocol for this request.
            if (getHeaders().size() > 0) {
                protocol = withHeaders(getHeaders());
            }
            // When isExecuted is false, params go through RequestSigner.prepareRequest, and
            // applyParams then signs using those prepared params. Otherwise only
            // protocol.generate() is called.
            if (!isExecuted()) {
                params = RequestSigner.prepareRequest(params, protocol);
                protocol = applyParams(params, protocol, getRetryCount());
            } else {
                protocol.generate();
            }
            // The getRetryCount value is passed as the method argument here, as executeAs and
            // executeList also do.
            result = helper.request(getUrl(), getRetryCount(), protocol, params);

        } catch (Exception e) {
            e.printStackTrace();
            if (!fromCache) writeCache(null);
            return result;
        } catch (Throwable e) {
            if (!fromCache) writeCache(null);
            return null;
        }
        // Stores the raw response; executeObject later parses it again when the body is a String
        // or JSON value.
        if (!fromCache) writeCache(result);
        return result;
    }

    /**
     * 对请求参数签名，子类可重写
     */
    public HttpBizProtocol applyParams(HttpParams params, HttpBizProtocol protocol, int retryCount) {
        // Called only on the isExecuted-false path, after prepareRequest.
        return RequestSigner.signIfNeeded(params, protocol, retryCount);
    }

    /**
     * Needs the delegate's protocol to be a CommonHttpProtocol, because any other type makes the
     * cast throw ClassCastException and the calling execute method returns null. The headers are
     * put into the clone, which is returned.
     */
    public HttpBizProtocol withHeaders(Map<String, String> headers) {
        CommonHttpProtocol protocol = ((CommonHttpProtocol) getProtocol()).clone();
        protocol.getHeaders().putAll(headers);
        return protocol;
    }

    @Override
    public Map<String, String> getHeaders() throws Exception {
        return delegate.getHeaders();
    }

    @Override
    public HttpParams getParams() throws Exception {
        return delegate.getParams();
    }

    /**
     * Prepares the protocol the same way in both modes, then takes the response from the cache
     * when fromCache is set and from the network otherwise.
     */
    public <R, K> HttpResult<K> executeObject(HttpHelper helper, String url, int method, HttpParams params, HttpResponseParser<R> parser) throws Exception {
        HttpBizProtocol protocol = getProtocol();
        if (getHeaders().size() > 0) {
            protocol = withHeaders(getHeaders());
        }
        if (!isExecuted()) {
            params = RequestSigner.prepareRequest(params, protocol);
            protocol = applyParams(params, protocol, method);
        } else {
            protocol.generate();
        }
        HttpResult result = null;
        if (fromCache) {
            result = readCache();
        } else {
            result = helper.request(url, method, protocol, params);
        }
        HttpResult parsed = null;
        R r = null;
        // A null response, or one with a null body, makes this method return null rather than an
        // empty HttpResult.
        if (result != null && result.getResult() != null) {
            parsed = new HttpResult<K>();
            // Bodies of any other type are taken as already parsed when read from the cache and
            // otherwise leave the parsed value null, while the remaining fields are still copied.
            if (result.getResult() instanceof String) {
                // For example, a String body such as {"id":1} goes straight to the parser, while a
                // JSONObject or JSONArray body is first turned back into its JSON text.
                r = (R) parser.parse((String) result.getResult());
            } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
                r = (R) parser.parse(result.getResult().toString());
            } else if (fromCache) {
                r = (R) result.getResult();
            }
            // The parsed value is set after the other fields are copied, so it is the body the
            // caller sees.
            HttpResult.copyFrom(parsed, result);
            parsed.setResult(r);
        }

        return parsed;
    }

    /**
     * Same steps as executeObject; the only difference is that the parser's output is cast to a
     * List of R.
     */
    public <R, K> HttpResult<List<R>> executeList(HttpHelper helper, String url, int method, HttpParams params, HttpResponseParser<K> parser) throws Exception {
        HttpBizProtocol protocol = getProtocol();
        if (getHeaders().size() > 0) {
            protocol = withHeaders(getHeaders());
        }
        if (!isExecuted()) {
            params = RequestSigner.prepareRequest(params, protocol);
            protocol = applyParams(params, protocol, method);
        } else {
            protocol.generate();
        }
        HttpResult result = null;
        if (fromCache) {
            result = readCache();
        } else {
            result = helper.request(url, method, protocol, params);
        }
        HttpResult parsed = null;
        List<R> r = null;
        if (result != null && result.getResult() != null) {
            parsed = new HttpResult<List<R>>();
            if (result.getResult() instanceof String) {
                r = (List<R>) parser.parse((String) result.getResult());
            } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
                r = (List<R>) parser.parse(result.getResult().toString());
            } else if (fromCache) {
                r = (List<R>) result.getResult();
            }
            HttpResult.copyFrom(parsed, result);
            parsed.setResult(r);
        }
        return parsed;
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return delegate.getProtocol();
    }
}
