package com.oblatia.app.common.util;

import android.net.Uri;

/** Encodes the characters of a url that may not appear in one (spaces, non-ASCII), keeping its structure. */
public class UrlUtil {
    public static String encode(String url, String charset) {
        return url == null ? null : Uri.encode(url, ":/?&=#%@+,;~!$'()*[]");
    }
}
