/*
 * Callbacks for a rewarded video once shown: display, detail click, completion, error, skip,
 * reward arrival and close.
 */
package com.quasalia.fhad.listener;

/**
 * 广告事件回调
 */
public interface FhRewardVideoAdListener {
    /**
     * Interface constants are implicitly public static final; adType in onAdClose is a plain int,
     * so its values are not restricted to these.
     */
    int TYPE_DEFAULT    = 0;
    int TYPE_REWARDED   = 1;
    int TYPE_CACHED     = 2;

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 点击广告打开详情页
     */
    void onAdVideoBarClick();

    /**
     * 激励视频被关闭
     * @param userReward 用户是否已获取到奖励
     */
    void onAdClose(boolean userReward, int adType);

    /**
     * 视频播放完毕
     */
    void onVideoComplete();

    /**
     * 视频播放失败
     */
    void onVideoError();

    /**
     * 跳过视频
     */
    void onSkippedVideo();

    /**
     * 达到激励条件
     */
    void onRewardArrived(Boolean isRewardVerify);
}
