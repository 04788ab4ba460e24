package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.mountain.RequestBuilder;

import org.json.JSONObject;

import java.util.Map;

/**
 * Lets the app add its own common headers to each kind of request (HttpHelper, mountain, GA batch
 * and the web page's user info) through one interceptor; without one, requests keep theirs.
 */
public class HttpCommomHeaderController {

    /** Each method returns what it was given, with the app's fields added. */
    public abstract static class OnHttpCommomHeaderInterceptor {
        public com.alibaba.fastjson.JSONObject fillHeaderMap(com.alibaba.fastjson.JSONObject jsonObject) {
            return jsonObject;
        }

        public JSONObject fillProtocolUserInfoMap(JSONObject jsonObject, Object params) {
            return jsonObject;
        }

        public RequestBuilder fillMountainHeaderMap(String url, RequestBuilder builder, Object params) {
            return builder;
        }

        public Map<String, String> fillHttpHelperHeaderMap(String url, Map<String, String> map, Object params) {
            return map;
        }

        public Map<String, String> fillGaBatchHeaderMap(String url, Map<String, String> map, Object params) {
            return map;
        }
    }

    private static final HttpCommomHeaderController sInstance = new HttpCommomHeaderController();
    private volatile OnHttpCommomHeaderInterceptor interceptor = new OnHttpCommomHeaderInterceptor() {
    };

    public static HttpCommomHeaderController getInstance() {
        return sInstance;
    }

    public void setInterceptor(OnHttpCommomHeaderInterceptor interceptor) {
        if (interceptor != null) {
            this.interceptor = interceptor;
        }
    }

    public JSONObject fillProtocolUserInfo(JSONObject jsonObject, Object params) {
        return interceptor.fillProtocolUserInfoMap(jsonObject, params);
    }

    public RequestBuilder fillMountainHeaders(String url, RequestBuilder builder, Object params) {
        return interceptor.fillMountainHeaderMap(url, builder, params);
    }

    public Map<String, String> fillHttpHelperHeaders(String url, Map<String, String> map, Object params) {
        return interceptor.fillHttpHelperHeaderMap(url, map, params);
    }

    public Map<String, String> fillGaBatchHeaders(String url, Map<String, String> map, Object params) {
        return interceptor.fillGaBatchHeaderMap(url, map, params);
    }
}
