/*
 * Decides whether a URL points to an allowed host. isWhitelistedUrl normalizes the URL to a
 * lowercase scheme and host, accepts plain-http 192.168 hosts, then tries each hostWhitelist entry
 * through matchesEntry. One lazily created instance is shared through getInstance.
 */
package com.oblatia.sdk.common.http;

import android.content.Context;
import android.net.Uri;

import com.oblatia.sdk.core.StringUtils;

import java.util.Locale;

@Deprecated
public class DomainManager {

    public static DomainManager instance;
    private Context context;
    /**
     * Entries without "://" match by host name; entries with it must match the scheme, and also
     * the host unless nothing follows "://".
     */
    private String[] hostWhitelist = {"alpha.example", "beta.example"
            , "gamma.example", "delta.example","epsilon.example","app.zeta.example","eta.example","theta.example"
            ,"iota.example", "kappa.example","lambda.example", "mu.example",
            "api.ximalaya.com"
			,"203.0.113.10"
            ,"203.0.113.11"
			,"http://t.alicdn.com"
			,"android_asset"
			,"file://"
			,"content://"
            ,"media1.nu.example"
			,"media2.nu.example"
            };

	private static final String TAG = "DomainManager";

    public static synchronized DomainManager getInstance() {
        if (instance == null) {
            instance = new DomainManager();
        }
        return instance;
    }

	public boolean isWhitelistedUrl(String url){
		try {
			if (StringUtils.isNull(url)){
				return false;
			}
			String trimmed = url.trim();
			Uri uri = Uri.parse(trimmed);
			if (uri.getScheme() == null && uri.getHost() == null) {
				uri = Uri.parse("http://" + trimmed);
			}
			String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.US);
			String urlHost = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
			if ("http".equals(scheme) && urlHost.startsWith("192.168.")) {
				return true;
			}
			for (String host : hostWhitelist) {
				if (matchesEntry(host, scheme, urlHost)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean matchesEntry(String entry, String scheme, String host) {
		int idx = entry.indexOf("://");
		if (idx >= 0) {
			String entryScheme = entry.substring(0, idx);
			String entryHost = entry.substring(idx + 3);
			if (!entryScheme.equalsIgnoreCase(scheme)) {
				return false;
			}
			return entryHost.isEmpty() || entryHost.equalsIgnoreCase(host);
		}
		String lower = entry.toLowerCase(Locale.US);
		// The leading dot lets "cdn.beta.example" match "beta.example" while "xbeta.example" does
		// not; an empty host never matches.
		return !host.isEmpty() && (host.equals(lower) || host.endsWith("." + lower));
	}

}
