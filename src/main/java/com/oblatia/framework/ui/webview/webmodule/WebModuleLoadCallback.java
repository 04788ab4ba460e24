package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

/** Gives the web module the web view its preloaded page goes into. */
public interface WebModuleLoadCallback {
    CustomWebView getWebView();
}
