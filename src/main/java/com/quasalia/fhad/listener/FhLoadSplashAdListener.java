package com.quasalia.fhad.listener;

import android.support.annotation.Nullable;

import com.quasalia.fhad.listener.param.LoadSplashCallbackParam;

/**
 * 加载开屏广告
 */
public interface FhLoadSplashAdListener {
    /**
     * 广告预加载
     */
    void onSplashAdLoad(@Nullable LoadSplashCallbackParam param);

    /**
     * 广告加载超时
     */
    void onSplashAdTimeout();

    /**
     * 广告展示
     */
    void onSplashAdReady(@Nullable LoadSplashCallbackParam param);

    /**
     * 广告缓存结果
     */
    void onSplashAdCached(boolean success);

}
