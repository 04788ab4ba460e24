package com.oblatia.framework.ui.webview.webmodule;

/** Results of a web module's data (API) request: from the cache, from the network, or failed. */
public interface WebModuleApiCallback {
    void onCacheFinish(String module, String html);

    void onApiFinish(String module, String html, String apiUrl);

    void onApiFail();
}
