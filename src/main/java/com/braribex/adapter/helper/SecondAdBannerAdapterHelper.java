/*
 * Builds banner adapters over SecondAd lists by passing the caller's arguments straight to the
 * BannerRollLoopAdapter and BannerAdapter constructors. The protected style methods fix the type
 * argument to 5, 4 or 2 and go through createBannerAdapter, so a subclass that overrides
 * createBannerAdapter also changes what those shortcuts return.
 */
package com.braribex.adapter.helper;

import android.app.Activity;

import com.braribex.adapter.BannerAdapter;
import com.braribex.adapter.BannerRollLoopAdapter;
import com.braribex.entity.SecondAd;
import com.library.view.newrollviewpager.RollPagerView;

import java.util.List;

/**
 * 适配器工作类
 */

public class SecondAdBannerAdapterHelper implements IBannerAdapterHelper<SecondAd> {

    @Override
    public BannerRollLoopAdapter createRollLoopAdapter(Activity ctx, List<SecondAd> list, RollPagerView rollFlipView, int type, boolean autoLoop, boolean instantLoadPicture, int bannerHeight) {
        // A new adapter is built on each call; nothing is cached or shared between calls.
        return new BannerRollLoopAdapter(ctx, list, rollFlipView, type, autoLoop, instantLoadPicture, bannerHeight);
    }

    @Override
    public BannerAdapter createBannerAdapter(Activity ctx, List<SecondAd> list, int type, int bannerHeight) {
        return new BannerAdapter(ctx, list, type, bannerHeight);
    }

    /**
     * 第五种banner
     *
     * @param ctx
     * @return
     */
    protected BannerAdapter createBannerAdapterStyle5(Activity ctx, List<SecondAd> list, int bannerHeight) {
        // Goes through the overridable createBannerAdapter rather than the constructor, with type
        // fixed at 5.
        return createBannerAdapter(ctx, list, 5, bannerHeight);
    }

    /**
     * 第四种banner
     *
     * @param ctx
     * @return
     */
    protected BannerAdapter createBannerAdapterStyle4(Activity ctx, List<SecondAd> list, int bannerHeight) {
        return createBannerAdapter(ctx, list, 4, bannerHeight);
    }

    /**
     * 第二个banner样式
     *
     * @param ctx
     * @return
     */
    protected BannerAdapter createBannerAdapterStyle2(Activity ctx, List<SecondAd> list, int bannerHeight) {
        return createBannerAdapter(ctx, list, 2, bannerHeight);
    }
}
