/*
 * Callbacks for a rewarded-video load: load result, error code with message, and cache result.
 */
package com.quasalia.fhad.listener;

/**
 * 加载激励视频广告
 */
public interface FhLoadRewardVideoAdListener {

    void onRewardVideoAdLoad(boolean success);

    void onError(int code, String message);

    void onRewardVideoCached(boolean success);
}
