/*
 * Runs one request described by a RequestMethod against an HttpBizProtocol, sending it through its
 * own HttpHelper. buildParams turns the arguments bound into the RequestMethod's handlers into a
 * RequestParams once, and headers and the built HttpParams are read from it. When headers are
 * present, they are merged into the protocol once per instance. Unless the method is marked APIv2
 * or UserDefinedHeader, params are prepared and signed before sending. Responses are parsed with
 * the ApiV2 parsers or the plain JSON parsers depending on the APIv2 flag.
 */
package com.oblatia.framework.requester;

import com.oblatia.framework.http.ApiV2DataListParser;
import com.oblatia.framework.http.ApiV2DataParser;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.JsonArrayParser;
import com.oblatia.framework.http.JsonObjectParser;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.requester.http.HttpCall;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProtocolCall<T> implements HttpCall<T> {
    /**
     * Each instance owns its helper, and cancel forwards to it.
     */
    HttpHelper helper = new HttpHelper();
    /**
     * Starts as the constructor's protocol and is replaced by a header-carrying clone the first
     * time withHeaders runs on a CommonHttpProtocol.
     */
    private HttpBizProtocol protocol;
    /**
     * Built lazily by buildParams and then kept, so the handlers run only once per instance.
     */
    RequestParams params;
    /**
     * Lets withHeaders apply headers at most once, since execute, executeObject and executeList
     * each call it.
     */
    boolean headersApplied = false;

    private final RequestMethod<T> requestMethod;

    ProtocolCall(RequestMethod<T> requestMethod, HttpBizProtocol protocol) {
        this.requestMethod = requestMethod;
        this.protocol = protocol;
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

    @Override
    public int getRetryCount() {
        // Returns the RequestMethod's method field, the same value this class passes as the method
        // argument to HttpHelper.request.
        return requestMethod.method;
    }

    @Override
    public boolean isExecuted() {
        // True exactly when the method carried APIv2. It selects the ApiV2 parsers, and it also
        // skips signing.
        return requestMethod.apiV2;
    }

    @Override
    public <R> HttpResult<R> executeAs(Class<R> cls) {
        // A response set through RequestMethod.setResponse short-circuits the call with no network
        // request.
        if (getTag() != null) {
            return buildLocalResult();
        }

        try {
            // APIv2 methods parse with ApiV2DataParser and others with JsonObjectParser; any
            // exception yields null after its trace is printed.
            return executeObject(helper, requestMethod.url, requestMethod.method, getParams(),
                    isExecuted() ? new ApiV2DataParser<R>(cls) : new JsonObjectParser<R>(cls));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            return null;
        }

    }

    @Override
    public String getUrl() {
        return requestMethod.url;
    }

    @Override
    public Object getTag() {
        // Null until RequestMethod.setResponse supplies a value.
        return requestMethod.response;
    }

    @Override
    public <R> HttpResult<List<R>> executeList(Class<R> cls) {
        if (getTag() != null) {
            return buildLocalResult();
        }
        try {
            // Same pattern as executeAs, using the list parsers.
            return executeList(helper, requestMethod.url, requestMethod.method, getParams(),
                    isExecuted() ? new ApiV2DataListParser<R>(cls) : new JsonArrayParser<R>(cls));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 对请求参数签名，子类可重写
     */
    public HttpBizProtocol applyParams(HttpParams params, HttpBizProtocol protocol, int retryCount) {
        return RequestSigner.signIfNeeded(params, protocol, retryCount);
    }

    @Override
    public boolean cancel() {
        return helper.cancel();
    }

    public HttpBizProtocol withHeaders(Map<String, String> headers) {
        // Once headers have been applied, later calls return the current protocol unchanged, even
        // when the map passed in differs.
        if (headersApplied) return getProtocol();
        headersApplied = true;
        // A CommonHttpProtocol is cloned and the clone is kept in the field; any other protocol
        // gets the headers put into the map that its generate() returns.
        if (getProtocol() instanceof CommonHttpProtocol) {
            CommonHttpProtocol protocol = ((CommonHttpProtocol) getProtocol()).clone();
            protocol.getHeaders().putAll(headers);
            this.protocol = protocol;
        } else {
            getProtocol().generate().putAll(headers);
        }
        return getProtocol();
    }

    @Override
    public HttpResult execute() {
        if (getTag() != null) {
            return buildLocalResult();
        }
        try {
            HttpResult result = null;
            HttpParams params = getParams();
            HttpBizProtocol protocol = getProtocol();
            // getHeaders triggers buildParams, which runs the handlers only on its first call.
            if (getHeaders().size() > 0) {
                protocol = withHeaders(getHeaders());
            }
            // Signing is skipped for APIv2 methods and for methods marked UserDefinedHeader; in
            // those cases only protocol.generate() is called.
            if (!isExecuted() && !requestMethod.userDefinedHeader) {
                params = RequestSigner.prepareRequest(params, protocol);
                protocol = applyParams(params, protocol, requestMethod.method);
            } else {
                protocol.generate();
            }
            result = helper.request(requestMethod.url, requestMethod.method, protocol, params);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Creates the RequestParams from the method's header order, params order and pure-request
     * flag, then lets every handler write into it, with the fixed method-level handlers before the
     * parameter handlers. Later calls return the same object without running the handlers again.
     */
    public RequestParams buildParams() throws Exception {
        if (params == null) {
            params = new RequestParams(requestMethod.headerOrder, requestMethod.paramsOrder, requestMethod.pureRequest);
            for (ParameterHandler<?> handler : requestMethod.handlers) {
                handler.apply(params);
            }
        }
        return params;
    }


    @Override
    public Map<String, String> getHeaders() throws Exception {
        buildParams();
        return params.getHeaders();
    }

    @Override
    public HttpParams getParams() throws Exception {
        buildParams();
        // build() runs on every call, over the same RequestParams.
        return params.build();
    }

    public <R, K> HttpResult<K> executeObject(HttpHelper helper, String url, int method, HttpParams params, HttpResponseParser<R> parser) throws Exception {
        HttpBizProtocol protocol = getProtocol();
        if (getHeaders().size() > 0) {
            protocol = withHeaders(getHeaders());
        }
        if (!isExecuted() && !requestMethod.userDefinedHeader) {
            params = RequestSigner.prepareRequest(params, protocol);
            protocol = applyParams(params, protocol, method);
        } else {
            protocol.generate();
        }
        HttpResult result = helper.request(url, method, protocol, params);
        R r = null;
        // Unlike CacheCall, a missing response or body gives an empty HttpResult rather than null.
        if (result == null || result.getResult() == null) {
            return new HttpResult<K>();
        }
        HttpResult parsed = new HttpResult<K>();
        // Bodies that are neither String nor JSON leave r null, while the other fields are still
        // copied.
        if (result.getResult() instanceof String) {
            r = (R) parser.parse((String) result.getResult());
        } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
            r = (R) parser.parse(result.getResult().toString());
        }
        HttpResult.copyFrom(parsed, result);
        parsed.setResult(r);

        return parsed;
    }

    public <R, K> HttpResult<List<R>> executeList(HttpHelper helper, String url, int method, HttpParams params, HttpResponseParser<K> parser) throws Exception {
        HttpBizProtocol protocol = getProtocol();
        if (getHeaders().size() > 0) {
            protocol = withHeaders(getHeaders());
        }
        if (!isExecuted() && !requestMethod.userDefinedHeader) {
            params = RequestSigner.prepareRequest(params, protocol);
            protocol = applyParams(params, protocol, method);
        } else {
            protocol.generate();
        }
        // Created up front so that the empty result can be returned when nothing came back.
        HttpResult resultList = new HttpResult();
        HttpResult result = helper.request(url, method, protocol, params);
        List<R> r = null;
        if (result == null || result.getResult() == null) {
            return resultList;
        }
        if (result.getResult() instanceof String) {
            r = (List<R>) parser.parse((String) result.getResult());
        } else if (result.getResult() instanceof JSONObject || result.getResult() instanceof JSONArray) {
            r = (List<R>) parser.parse(result.getResult().toString());
        }

        HttpResult.copyFrom(resultList, result);
        // Set after copyFrom, so the parsed list is the body the caller sees.
        resultList.setResult(r);
        return resultList;
    }

    @Override
    public HttpBizProtocol getProtocol() {
        return protocol;
    }
}
