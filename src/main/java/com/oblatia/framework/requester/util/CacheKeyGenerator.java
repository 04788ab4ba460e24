package com.oblatia.framework.requester.util;

import com.oblatia.framework.requester.utils.CacheKeyUtil;
import com.oblatia.sdk.common.http.HttpParams;

/** Another name of CacheKeyUtil: one request's cache file name. */
public class CacheKeyGenerator {
    public static String generate(String url, int method, HttpParams params) {
        return CacheKeyUtil.generateKey(url, method, params);
    }
}
