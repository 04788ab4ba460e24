package com.oblatia.framework.http;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The hosts whose pages may call the app's JS bridge: the SDK's fixed white list plus hosts added
 * at run time (from a URL or a bare host).
 */
public class DomainManager extends com.oblatia.sdk.common.http.DomainManager {
    private static final DomainManager sInstance = new DomainManager();
    private final Set<String> extraHosts = new CopyOnWriteArraySet<>();

    public static DomainManager getInstance() {
        return sInstance;
    }

    private static String host(String url) {
        String trimmed = url.trim();
        Uri uri = Uri.parse(trimmed.contains("://") ? trimmed : "http://" + trimmed);
        return uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
    }

    public void addExtraDomain(String urlOrHost) {
        if (!TextUtils.isEmpty(urlOrHost) && !host(urlOrHost).isEmpty()) {
            extraHosts.add(host(urlOrHost));
        }
    }

    public void addToWhiteList(String url) {
        addExtraDomain(url);
    }

    public boolean isWhiteListed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isWhitelistedUrl(url)) {
            return true;
        }
        String host = host(url);
        for (String extra : extraHosts) {
            if (host.equals(extra) || host.endsWith("." + extra)) {
                return true;
            }
        }
        return false;
    }
}
