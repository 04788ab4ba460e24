package com.oblatia.framework.ui.webview;

/** Settings of the app's web pages: the skin theme id sent to pages and whether the user agent is extended. */
public class WebViewConfig {
    private int themeId;
    private boolean appendUserAgent;

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public boolean isAppendUserAgent() {
        return appendUserAgent;
    }

    public void setAppendUserAgent(boolean appendUserAgent) {
        this.appendUserAgent = appendUserAgent;
    }

    public static class Builder {
        private final WebViewConfig config = new WebViewConfig();

        public WebViewConfig build() {
            return config;
        }
    }
}
