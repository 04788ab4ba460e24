// Stand-in for the Pangle/CSJ ad SDK (ByteDance; not served by a registry): no ad network is reached here, so an ad
// loads nothing.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface CSJSplashAd {
    View getSplashView();
}
