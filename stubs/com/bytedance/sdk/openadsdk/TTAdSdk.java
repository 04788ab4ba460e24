// Stand-in for the Pangle/CSJ ad SDK (ByteDance; not served by a registry): no ad network is reached here, so an ad
// loads nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /** Initialised once a context and a config with an app id are given. */
    public static boolean init(Context context, TTAdConfig config) {
        return context != null && config != null && config.getAppId() != null && !config.getAppId().isEmpty();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
