package com.oblatia.dilutions.scheme;

import android.net.Uri;

import com.oblatia.dilutions.utils.StringUtils2;

/** Checks and reads route uris. */
public class SchemeUtils {
    /** A uri with no scheme or no route. */
    public static boolean isInvalid(String uri) {
        if (uri == null || uri.trim().isEmpty()) return true;
        Uri u = Uri.parse(uri);
        return u.getScheme() == null || (StringUtils2.isEmpty(u.getHost()) && StringUtils2.isEmpty(u.getPath()));
    }

    /** The JSON text of the uri's params. */
    public static String parse(String uri) { return StringUtils2.getUriParams(uri).toJSONString(); }
}
