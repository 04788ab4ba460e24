package com.kepler.sdk;

import android.net.Uri;
import android.text.TextUtils;

/**
 * URL checks of the SDK's web view.
 */
public class UrlUtils {
    /** Empty, or neither a script nor a URL with a scheme. */
    public static boolean isInvalidUrl(String url) {
        if (TextUtils.isEmpty(url)) return true;
        if (url.startsWith("javascript:")) return false;
        return TextUtils.isEmpty(Uri.parse(url).getScheme());
    }
}
