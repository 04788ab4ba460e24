package com.oblatia.dilutions.utils;

import android.net.Uri;

/** The params of a route uri. */
public class ProtocolUtils {
    /** Whether the uri has no params. */
    public static boolean isQueryEmpty(String uri) {
        return uri == null || StringUtils2.isEmpty(Uri.parse(uri).getQueryParameter("params"));
    }

    /** The JSON text of a params value. */
    public static String getParams(String params) { return StringUtils2.decode(params); }
}
