package com.oblatia.app.common.util;

/** Small checks shared by the list adapters. */
public class CommonUtils {
    /** True for an empty url or the text "null"; local paths and web urls are valid. */
    public static boolean isInvalidUrl(String url) {
        return url == null || url.trim().isEmpty() || "null".equalsIgnoreCase(url.trim());
    }
}
