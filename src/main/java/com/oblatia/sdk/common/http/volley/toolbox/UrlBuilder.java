package com.oblatia.sdk.common.http.volley.toolbox;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** Adds params to a url's query, encoded in the given charset. */
public class UrlBuilder {
    public static String appendParams(String url, Map<String, ?> params, String encoding) throws UnsupportedEncodingException {
        if (url == null || params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, ?> e : params.entrySet()) {
            sb.append(sep).append(URLEncoder.encode(e.getKey(), encoding)).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), encoding));
            sep = '&';
        }
        return sb.toString();
    }

    public static String buildUrl(String url, Map<String, ?> params, String encoding) throws UnsupportedEncodingException {
        return appendParams(url, params, encoding == null || encoding.isEmpty() ? "UTF-8" : encoding);
    }
}
