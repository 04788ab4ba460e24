package com.oblatia.app.common.util;

import java.net.URLEncoder;

/** Url encoding that keeps a url's structure. */
public class UrlCodecUtil {
    /** Percent-encodes only spaces and characters outside ASCII, in the charset; the url itself on failure. */
    public static String encode(String url, String charset) {
        if (url == null) return null;
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < url.length(); i++) {
                char c = url.charAt(i);
                if (c == ' ') sb.append("%20");
                else if (c < 128) sb.append(c);
                else {
                    int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                    sb.append(URLEncoder.encode(url.substring(i, end), charset));
                    i = end - 1;
                }
            }
        } catch (Exception e) {
            return url;
        }
        return sb.toString();
    }
}
