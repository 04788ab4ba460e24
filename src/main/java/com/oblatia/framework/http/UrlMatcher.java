package com.oblatia.framework.http;

/** Whether a URL belongs to the app's own domains (DomainManager's white list). */
public class UrlMatcher {
    private static final UrlMatcher sInstance = new UrlMatcher();

    public static UrlMatcher getInstance() {
        return sInstance;
    }

    public boolean matches(String url) {
        return DomainManager.getInstance().isWhiteListed(url);
    }

    public boolean isMatch(String url) {
        return matches(url);
    }

    public boolean isOwnDomain(String url) {
        return matches(url);
    }

    public boolean isQuavolixDomain(String url) {
        return matches(url);
    }
}
