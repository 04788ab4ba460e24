package com.oblatia.framework.ui.webview.module;

/** Outcome of caching one H5 template: its name and local path. */
public interface ICacheHandlerCallback {
    void onResult(String name, String path);

    void onFail(String name, String reason);
}
