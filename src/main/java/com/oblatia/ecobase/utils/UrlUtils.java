package com.oblatia.ecobase.utils;

/**
 * Url checks of the mall.
 */
public class UrlUtils {
    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }
}
