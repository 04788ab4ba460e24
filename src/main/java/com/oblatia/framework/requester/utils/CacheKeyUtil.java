package com.oblatia.framework.requester.utils;

import com.oblatia.sdk.common.http.HttpParams;

/** The cache file name of one request (url, method, params): the entry key that FileCache looks up. */
public class CacheKeyUtil {
    public static String generateKey(String url, int method, HttpParams params) {
        return CacheKeys.buildEntryKey(url, method, params);
    }
}
