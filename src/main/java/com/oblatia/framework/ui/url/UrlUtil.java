package com.oblatia.framework.ui.url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** Readies a url that a page hands over for a request. */
public class UrlUtil {

    /**
     * Trimmed, with a scheme: "//host/x" gets "https:", and a url without one ("host/x") gets
     * "https://". Null stays null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) return null;
        String u = url.trim();
        if (u.startsWith("//")) return "https:" + u;
        if (!u.isEmpty() && !u.contains("://")) return "https://" + u;
        return u;
    }

    /** The url with its %-escapes decoded ("+" stays); a url that doesn't decode stays as it is. */
    public static String processUrl(String url) {
        if (url == null || url.indexOf('%') < 0) return url;
        try {
            return URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }
}
