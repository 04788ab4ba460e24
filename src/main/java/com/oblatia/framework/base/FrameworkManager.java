/*
 * Base for managers that send HTTP requests through an HttpHelper and optionally parse the body.
 * Each request path gets the subclass's HttpBizProtocol and copies version headers into the params
 * via RequestSigner.copyVersionHeaders. RequestSigner.signIfNeeded then picks the protocol to send
 * with, and everything goes to helper.request. fitParams turns caching off for URLs that
 * DomainManager does not whitelist. The parsing variants turn a String or JSON body into the
 * target type with an HttpResponseParser and wrap it in a fresh HttpResult. The
 * HttpConfig/HttpRequest overloads cast and forward to the HttpHelper/HttpParams forms.
 */
package com.oblatia.framework.base;

import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.JsonArrayParser;
import com.oblatia.framework.http.JsonObjectParser;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manager 基类，封装网络请求与结果解析
 */
public abstract class FrameworkManager {

    public abstract HttpBizProtocol getHttpBizProtocol();

    public HttpResult requestWithoutParse(HttpHelper helper, String strUrl, int method, HttpParams params)
            throws ParseException, IOException, HttpException {
        HttpBizProtocol bizProtocol = getHttpBizProtocol();
        // Here fitParams runs later, inside the static overload, on the params returned by
        // copyVersionHeaders.
        HttpParams parameter = RequestSigner.copyVersionHeaders(strUrl, params, bizProtocol);
        return requestWithoutParse(helper, strUrl, method, RequestSigner.signIfNeeded(parameter, bizProtocol, method),
                parameter);
    }

    /**
     * Does no signing or header copying of its own, so callers pass an already chosen protocol;
     * only the cache rule is applied.
     */
    public static HttpResult requestWithoutParse(HttpHelper helper, String strUrl, int method,
                                                 HttpBizProtocol bizProtocol, HttpParams params)
            throws ParseException, IOException, HttpException {
        fitParams(strUrl, params);
        return helper.request(strUrl, method, bizProtocol, params);
    }

    @Cost
    public <T, K> HttpResult<List<T>> requestForList(HttpHelper helper, String strUrl, int method, HttpParams params,
                                                     HttpResponseParser<K> parser) throws ParseException, IOException, HttpException {
        // Here fitParams runs on the caller's params before version headers are copied.
        fitParams(strUrl, params);
        HttpBizProtocol bizProtocol = getHttpBizProtocol();
        params = RequestSigner.copyVersionHeaders(strUrl, params, bizProtocol);
        bizProtocol = RequestSigner.signIfNeeded(params, bizProtocol, method);
        List<T> result = null;
        HttpResult<List<T>> result1 = new HttpResult<List<T>>();
        HttpResult<K> originResult = helper.request(strUrl, method, bizProtocol, params);
        if (originResult != null && originResult.getResult() != null) {
            // A String body is parsed as is, and a JSONObject or JSONArray is first turned back
            // into text. Any other body type leaves result null.
            if (originResult.getResult() instanceof String) {
                result = (List<T>) parser.parse((String) originResult.getResult());
            } else if (originResult.getResult() instanceof JSONObject || originResult.getResult() instanceof JSONArray) {
                result = (List<T>) parser.parse(originResult.getResult().toString());
            }
        }
        // copyFrom runs before setResult, so the parsed list is set last and is not overwritten by
        // the copy. When parsing gives null, result1 keeps whatever copyFrom put there.
        HttpResult.copyFrom((HttpResult) result1, originResult);
        if (result != null) {
            result1.setResult(result);
        }
        return result1;
    }

    public <T, K> HttpResult<K> request(HttpHelper helper, String strUrl, int method, HttpParams params,
                                        HttpResponseParser<T> parser) throws ParseException, IOException, HttpException {
        fitParams(strUrl, params);
        HttpBizProtocol bizProtocol = getHttpBizProtocol();
        params = RequestSigner.copyVersionHeaders(strUrl, params, bizProtocol);
        HttpResult<K> originResult = helper
                .request(strUrl, method, RequestSigner.signIfNeeded(params, bizProtocol, method), params);
        K result = null;
        HttpResult<K> result1 = new HttpResult<K>();
        if (originResult != null && originResult.getResult() != null) {
            if (originResult.getResult() instanceof String) {
                // The cast to K is unchecked. The parser's output must match the K the caller
                // expects, or a ClassCastException appears where the value is used.
                result = (K) parser.parse((String) originResult.getResult());
            } else if (originResult.getResult() instanceof JSONObject || originResult.getResult() instanceof JSONArray) {
                result = (K) parser.parse(originResult.getResult().toString());
            }
        }
        HttpResult.copyFrom(result1, originResult);
        if (result != null) {
            result1.setResult(result);
        }
        return result1;
    }

    public <T> HttpResult<List<T>> requestWithinParseJsonArray(HttpHelper helper, String strUrl, int method,
                                                               HttpParams params, Class<T> clazz) throws ParseException, IOException, HttpException {
        return requestForList(helper, strUrl, method, params, new JsonArrayParser<T>(clazz));
    }

    public <T> HttpResult<T> requestWithinParseJson(HttpHelper helper, String strUrl, int method, HttpParams params,
                                                    Class<T> clazz) throws ParseException, IOException, HttpException {
        return request(helper, strUrl, method, params, new JsonObjectParser<T>(clazz));
    }

    /** The forms with the newer names (HttpConfig, HttpRequest) that subclasses override; they send the same way. */
    public HttpResult requestWithoutParse(HttpConfig config, String strUrl, int method, HttpRequest request)
            throws ParseException, IOException, HttpException {
        // The casts require config to be an HttpHelper and request to be an HttpParams; other
        // implementations throw ClassCastException.
        return requestWithoutParse((HttpHelper) config, strUrl, method, (HttpParams) request);
    }

    public <T> HttpResult<T> requestWithinParseJson(HttpConfig config, String strUrl, int method, HttpRequest request,
                                                    Class<T> clazz) throws ParseException, IOException, HttpException {
        return requestWithinParseJson((HttpHelper) config, strUrl, method, (HttpParams) request, clazz);
    }

    public <T> HttpResult<List<T>> requestWithinParseJsonArray(HttpConfig config, String strUrl, int method,
                                                               HttpRequest request, Class<T> clazz) throws ParseException, IOException, HttpException {
        return requestWithinParseJsonArray((HttpHelper) config, strUrl, method, (HttpParams) request, clazz);
    }

    private static void fitParams(String strUrl, HttpParams params) {
        // A whitelisted URL leaves params untouched, and any other URL has caching switched off.
        // Exceptions, including a null params, are printed and ignored, so the request still goes
        // out.
        try {
            if (!DomainManager.getInstance().isWhiteListed(strUrl)) {
                if (params.isCacheEnabled()) {
                    params.setCacheEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
