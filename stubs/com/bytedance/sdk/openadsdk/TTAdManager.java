// Stand-in for the Pangle/CSJ ad SDK (ByteDance; not served by a registry): no ad network is reached here, so an ad
// loads nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** Every load answers that there is no ad. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                if (listener != null) listener.onError(20001, "no ad");
            }
        };
    }

    public String getSDKVersion() {
        return "0";
    }
}
