package com.braribex.adapter.helper;

import android.app.Activity;

import com.braribex.adapter.BannerAdapter;
import com.braribex.adapter.BannerRollLoopAdapter;
import com.library.view.newrollviewpager.RollPagerView;

import java.util.List;

/**
 * 适配器工作类
 *
 * @param <S>
 */

public interface IBannerAdapterHelper<S> {

    /**
     * 创建循环适配器
     *
     * @param ctx
     * @param list
     * @param rollFlipView
     * @param type
     * @param autoLoop
     * @param instantLoadPicture
     * @param bannerHeight
     */
    BannerRollLoopAdapter createRollLoopAdapter(Activity ctx, List<S> list, RollPagerView rollFlipView, int type, boolean autoLoop, boolean instantLoadPicture, int bannerHeight);

    /**
     * 正常的适配器
     *
     * @param ctx
     * @return
     */
    BannerAdapter createBannerAdapter(Activity ctx, List<S> list, int type, int bannerHeight);
}
