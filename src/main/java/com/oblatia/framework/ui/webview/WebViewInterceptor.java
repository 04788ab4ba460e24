package com.oblatia.framework.ui.webview;

import java.util.Map;

/** Adds headers and URL parameters to the app's web page requests. */
public interface WebViewInterceptor {
    /** Extra headers for url (null: none). */
    default Map<String, String> getWebRequestHeader(String url) {
        return null;
    }

    /** Edits the final headers of url (global interceptors); platform is the request's platform code. */
    default void addWebRequestHeader(String url, Map<String, String> header, int platform) {
    }

    /** Extra URL parameters for url (null: none). */
    default Map<String, String> getWebUrlParams(String url) {
        return null;
    }
}
