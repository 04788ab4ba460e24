package com.oblatia.app.common.util;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.ui.webview.WebViewManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image urls: the size that a url names ("..._640_480.jpg"), the OSS processing that resizes,
 * crops round and compresses it, and the parameters of a url.
 */
public class ImageUrlBuilder {
    private static final Pattern SIZE = Pattern.compile("_(\\d+)_(\\d+)(?:\\.\\w+)?(?:[?#].*)?$");

    /** {width, height} from the url's name, or null when it names none. */
    public static int[] parseSize(String url) {
        if (url == null) return null;
        Matcher m = SIZE.matcher(url);
        if (!m.find()) return null;
        try {
            return new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int[] parseImageSize(String url) { return parseSize(url); }
    public static int[] getImageSize(String url) { return parseSize(url); }
    public static int[] getImageSizeFromUrl(String url) { return parseSize(url); }

    /** The query parameter of the url, or null. */
    public static String getParam(String url, String name) {
        try {
            return url == null ? null : Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** The common parameters that the app's web pages get, for the user of this identity. */
    public static String getUrlSuffix(Context context, String url, int identify) {
        return new WebViewManager(context).getWebUrlParams(url, identify);
    }

    /**
     * The url with OSS processing: resized to width x height (a side of 0 is free; forceResize
     * also fills the box), cropped round, and at the quality (1-100, 0 keeps it). Urls with
     * processing already, and local files, stay as they are.
     */
    public static String buildUrl(Context context, String url, int width, int height, boolean circle, int quality, boolean forceResize) {
        if (url == null || !url.startsWith("http") || url.contains("x-oss-process=") || url.contains(".gif")) return url;
        StringBuilder p = new StringBuilder();
        if (width > 0 || height > 0) {
            p.append("/resize,").append(forceResize ? "m_fill," : "");
            if (width > 0) p.append("w_").append(width);
            if (width > 0 && height > 0) p.append(',');
            if (height > 0) p.append("h_").append(height);
        }
        if (circle) p.append("/circle,r_").append(Math.max(1, Math.min(width > 0 ? width : height, height > 0 ? height : width) / 2));
        if (quality > 0 && quality <= 100) p.append("/quality,q_").append(quality);
        if (p.length() == 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image" + p;
    }
}
