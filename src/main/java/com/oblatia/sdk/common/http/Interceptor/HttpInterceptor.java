/*
 * Defines a hook pair around an HTTP request: processRequest may rewrite an InterceptRequest
 * before it is sent, and processResult may replace the HttpResult afterwards. By default both
 * return their input unchanged. Interceptors are told apart by getKey, which equals compares, and
 * each carries an integer priority taken from the three LEVEL constants.
 */
package com.oblatia.sdk.common.http.Interceptor;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpInterceptor<T> {
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_BASIC = 1;
    public static final int LEVEL_FULL = 2;
    /**
     * 唯一ID
     */
    public abstract String getKey();
    /**
     * 优先级
     */
    public int getPriority() {
        // Subclasses that don't override this get LEVEL_BASIC, i.e. 1.
        return LEVEL_BASIC;
    }

    @Override
    public boolean equals(Object obj) {
        // Two interceptors count as equal when their keys match, whatever their concrete classes.
        return ((HttpInterceptor) obj).getKey().equals(getKey());
    }

    /**
     * 请求预处理
     */
    public InterceptRequest processRequest(InterceptRequest request) {
        return request;
    }

    /**
     * 结果处理
     */
    public HttpResult<T> processResult(InterceptRequest request, HttpResult<T> result) {
        return result;
    }

    public static class InterceptRequest {
        public String url;
        public int type;
        /**
         * Starts as an empty map, and either constructor replaces it with the protocol's generated
         * headers when a protocol is given.
         */
        public Map<String, String> headers = new HashMap<String, String>();
        public Map<String, Object> params = new HashMap<String, Object>();
        public HttpParams requestType;
        public HttpBizProtocol protocol;
        // 可以用来标记请求
        public String tag;

        public InterceptRequest(String url, int type, HttpBizProtocol extra, HttpParams requestType, String tag) {
            this.url = url;
            this.type = type;
            this.protocol = extra;
            this.requestType = requestType;
            if (extra != null) {
                headers = extra.generate();
            }
            this.tag = tag;
        }

        /**
         * Same as the five-argument constructor but leaves tag null.
         */
        public InterceptRequest(String url, int type, HttpBizProtocol extra, HttpParams requestType) {
            this.url = url;
            this.type = type;
            this.protocol = extra;
            this.requestType = requestType;
            if (extra != null) {
                headers = extra.generate();
            }
        }
    }
}
