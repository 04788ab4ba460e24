package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.net.Uri;

/** The app's user-agent suffix ("ExampleClient/&lt;version&gt;") and query encoding for raw URLs. */
public class HttpUtil {

    public static String buildUserAgent(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return " ExampleClient/" + version;
    }

    /** Percent-encodes each query name and value, keeping the URL's other parts as written. */
    public static String encodeQueryParams(String url) {
        int q = url.indexOf('?');
        if (q < 0) {
            return url;
        }
        int hash = url.indexOf('#', q);
        String query = hash < 0 ? url.substring(q + 1) : url.substring(q + 1, hash);
        StringBuilder out = new StringBuilder(url.substring(0, q + 1));
        String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            out.append(i > 0 ? "&" : "").append(Uri.encode(Uri.decode(eq < 0 ? pairs[i] : pairs[i].substring(0, eq))));
            if (eq >= 0) {
                out.append('=').append(Uri.encode(Uri.decode(pairs[i].substring(eq + 1))));
            }
        }
        return hash < 0 ? out.toString() : out.append(url.substring(hash)).toString();
    }
}
