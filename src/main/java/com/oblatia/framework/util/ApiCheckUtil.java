package com.oblatia.framework.util;

import android.net.Uri;

import com.oblatia.framework.ui.http.HostWhitelist;

import java.util.Locale;

/**
 * Sorts request URLs by host: the app's API hosts (HostWhitelist), the signed "svc-alpha" service
 * hosts, and the puerh and uc hosts, whose error bodies are shown to the user.
 */
public class ApiCheckUtil {

    static String host(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? "" : host.toLowerCase(Locale.US);
    }

    public static boolean isApiUrl(String url) {
        String host = host(url);
        if (host.isEmpty()) {
            return false;
        }
        for (String entry : HostWhitelist.getHostWhitelist()) {
            if (entry.equals("//" + host)) {
                return true;
            }
        }
        return host.endsWith(".service.example") || host.endsWith(".svc-alpha.example");
    }

    public static boolean isSignedApi(String url) {
        return isApiUrl(url);
    }

    public static boolean isV2Api(String url) {
        return isApiUrl(url);
    }

    public static boolean isPublicApi(String url) {
        return host(url).endsWith(".svc-alpha.example");
    }

    public static boolean isPuerhUrl(String url) {
        return host(url).startsWith("puerh.");
    }

    public static boolean isUcUrl(String url) {
        return host(url).startsWith("uc.");
    }
}
