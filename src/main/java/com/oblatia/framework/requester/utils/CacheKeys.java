package com.oblatia.framework.requester.utils;

import com.oblatia.framework.util.Md5Utils;
import com.oblatia.sdk.common.http.HttpParams;

import java.nio.charset.StandardCharsets;
import java.util.TreeMap;

/**
 * Names of the request cache's files: a prefix of the url (or key) and the method, and for one
 * entry the prefix with the params' digest, so that all entries of a key share its prefix.
 */
public class CacheKeys {
    public static String buildKeyPrefix(String key, int mapType) {
        return md5(key) + "_" + mapType;
    }

    public static String buildEntryKey(String key, int mapType, HttpParams params) {
        String text = "";
        if (params != null) {
            text = params.getBody() != null ? params.getBody()
                    : params.getParams() != null ? new TreeMap<>(params.getParams()).toString() : "";
        }
        return buildKeyPrefix(key, mapType) + "_" + md5(text);
    }

    private static String md5(String text) {
        return Md5Utils.getMd5(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }
}
