package com.oblatia.sdk.common.http.volley.toolbox;

/** Settings of the older HTTP layer's client: logging and the user agent. */
public class ClientConfig {
    private boolean logEnabled;
    private String userAgent;

    public static Builder newBuilder() { return new Builder(); }

    public boolean isLogEnabled() { return logEnabled; }
    public void setLogEnabled(boolean logEnabled) { this.logEnabled = logEnabled; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }

    public static class Builder {
        public ClientConfig build() { return new ClientConfig(); }
    }
}
