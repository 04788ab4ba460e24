package com.oblatia.sdk.core;

import java.util.Locale;

/** Whether a web page may open a url: local files, content and script urls are blocked. */
public class UrlChecker {
    public static boolean isBlocked(String url) {
        if (url == null) return false;
        String u = url.trim().toLowerCase(Locale.US);
        return u.startsWith("file:") || u.startsWith("javascript:") || u.startsWith("content:");
    }
}
