package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.Cache;
import com.oblatia.sdk.common.http.volley.NetworkResponse;

import java.util.Map;

/** Reads the charset and the cache headers of a response. */
public class HttpHeaderParser {
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String type = headers == null ? null : headers.get("Content-Type");
        if (type != null) {
            for (String p : type.split(";")) {
                String[] kv = p.trim().split("=");
                if (kv.length == 2 && kv[0].equalsIgnoreCase("charset")) return kv[1];
            }
        }
        return defaultCharset;
    }

    /** The cache entry that the response's Cache-Control max-age and ETag allow. */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis(), maxAge = 0;
        Map<String, String> headers = response.headers;
        String cc = headers == null ? null : headers.get("Cache-Control");
        if (cc != null) {
            for (String t : cc.split(",")) {
                t = t.trim();
                if (t.equals("no-cache") || t.equals("no-store")) return null;
                if (t.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(t.substring(8));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = headers == null ? null : headers.get("ETag");
        entry.serverDate = now;
        entry.softTtl = entry.ttl = now + maxAge * 1000;
        entry.responseHeaders = headers;
        return entry;
    }
}
