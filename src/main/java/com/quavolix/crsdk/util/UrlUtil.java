package com.quavolix.crsdk.util;

import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.sdk.common.image.model.ImageSize;
import com.quavolix.crsdk.http.API;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ad urls: an endpoint's full url, an image's size from its file name ("name_750_300.jpg" is 750
 * wide, 300 high), and the guid that ad links carry as a query parameter.
 */
public class UrlUtil {
    private static final Pattern SIZE = Pattern.compile("(\\d+)[_x](\\d+)(?:\\.\\w+)?$");

    public static String convertUrl(API api) {
        return api.getUrl();
    }

    /** The size that the image's file name tells, or null when it tells none. */
    public static ImageSize getImageWHByUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) return null;
        Matcher m = SIZE.matcher(name);
        if (!m.find()) return null;
        int w, h;
        try {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        } catch (NumberFormatException e) {
            return null;
        }
        return w > 0 && h > 0 ? new ImageSize(w, h) : null;
    }

    public static boolean isWebProtocol(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String getGUIDFromUri(String uri) {
        if (TextUtils.isEmpty(uri)) return null;
        try {
            return Uri.parse(uri).getQueryParameter("guid");
        } catch (Exception e) {
            return null;
        }
    }

    /** The uri with its "guid" query parameter set to guid. */
    public static String uriAddGUID(String uri, String guid) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(guid)) return uri;
        Uri u = Uri.parse(uri);
        Uri.Builder b = u.buildUpon().clearQuery();
        for (String name : u.getQueryParameterNames()) {
            if (!"guid".equals(name)) for (String v : u.getQueryParameters(name)) b.appendQueryParameter(name, v);
        }
        return b.appendQueryParameter("guid", guid).build().toString();
    }
}
