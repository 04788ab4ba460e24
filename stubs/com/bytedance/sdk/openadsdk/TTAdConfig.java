// Stand-in for the Pangle/CSJ ad SDK (ByteDance; not served by a registry): no ad network is reached here, so an ad
// loads nothing.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public TTAdConfig build() { return config; }
    }
}
