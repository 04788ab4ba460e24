package com.braribex.view.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.library.view.newrollviewpager.RollViewPagerEventListener;

/**
 * 广告位辅助通用代理接口
 */
public interface IAdBannerViewHelper<T> {

    // 轮播图类型
    String TYPE_CAROUSEL = "carousel";
    // 左右轮播图类型
    String TYPE_SLIDER = "slider";
    // 拼接图片
    String TYPE_JIGSAW = "jigsaw";
    // 标签
    String TYPE_TAGCLOUD = "tagcloud";
    String TYPE_GOODSTAG = "goodstag";
    String TYPE_GOODSHOLDER = "goodsholder";
    String TYPE_ORDERHOLDER = "orderholder";
    // 倒计时
    String TYPE_COUNTDOWN = "countdown";
    // 视频
    String TYPE_VIDEO = "video";

    /**
     * In AdBannerViewHelper this returns null when the ad has no items.
     */
    View buildScaledBanner(T ad, BaseBannerAdapter adapter, int defaultWidth);


    /**
     * reCount is a boolean flag here, unlike the item count used elsewhere.
     */
    View buildRollBanner(T ad, boolean reCount,
                         RollViewPagerEventListener rollChangedListener,
                         BaseRollPagerViewBannerAdapter bannerAdapter,
                         int defaultWidth, boolean mInfiniteLoop);


    /**
     * The AdBannerViewHelper version builds even when the ad has no items.
     */
    View buildRecyclerBanner(T ad, RecyclerView listView, BaseBannerAdapter banneradapter);


    /**
     * 指定宽度的列表广告，高由比例算出
     *
     * @param ad
     * @param listView
     * @param banneradapter
     * @param defaultWidth
     * @return
     */
    View buildBannerWithHeight(T ad, RecyclerView listView, BaseBannerAdapter banneradapter, int defaultWidth);


    /**
     * 构建分类Banner排序
     *
     * @param ad
     * @param listView
     * @param banneradapter
     * @return
     */
    View buildSortBanner(T ad, RecyclerView listView, BaseBannerAdapter banneradapter);


    /**
     * 获取轮播图对象，数据列表内部是 ImageView 对象
     *
     * @param ad
     * @param adapter
     * @param defaultWidth
     * @return
     */
    View buildScaledBannerCopy(T ad, BaseBannerAdapter adapter, int defaultWidth);
}
