package com.quasalia.fhad.listener;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏广告点击回调
 */
public interface FhSplashAdListener {
    /**
     * 广告展示
     */
    void onSplashAdShow(CSJSplashAd ad);

    /**
     * 广告被点击
     */
    void onSplashAdClick(CSJSplashAd ad);

    /**
     * 广告关闭
     */
    void onSplashAdClose(CSJSplashAd ad, int ecpm);
}
