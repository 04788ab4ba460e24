/*
 * Abstract base that assembles banners of several styles into a RecyclerView or a RollPagerView.
 * Each builder checks the item count and the adapter, calls the subclass hooks setupLayout and
 * then configureView on the container, attaches the adapter and makes the view visible. Subclasses
 * supply the count, the layout and the pager's current auto-play and indicator state. BannerHelper
 * supplies the default delay, the indicator and the RecyclerView setup. When there is nothing to
 * show, the RecyclerView builders return null or hide the container, and the carousel builders
 * return null without touching visibility.
 */
package com.jalbeno;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.RollViewPagerEventListener;

import java.util.List;

@Deprecated
public abstract class BannerView {
    /**
     * Style keys are passed to setupLayout and configureView and matched in getStyleHeight;
     * STYLE_CAROUSEL has no case there and yields 0.
     */
    public static final String STYLE_SLIDER = "slider";//滑块样式
    public static final String STYLE_JIGSAW = "jigsaw";//拼图样式
    public static final String STYLE_TAGCLOUD = "tagcloud";//标签云样式
    public static final String STYLE_CAROUSEL = "carousel";//轮播样式


    protected Activity activity;
    protected BannerHelper helper;

    public BannerView(Activity activity) {
        this.activity = activity;
        helper = new BannerHelper(activity);
    }


    /**
     * 创建一个横向排列的RecyclerView，容器为空时新建
     */
    protected View createBanner(Object model, RecyclerView container, BaseBannerAdapter adapter, String style) {
        // getCount and the subclass hooks run inside this try, so an exception from any of them
        // yields null instead of propagating.
        try {
            int count = getCount(model);
            if (count > 0 && adapter != null) {
                //创建布局
                RecyclerView recyclerView = container;
                // A newly built view is not added to any parent here; the caller attaches the
                // returned view.
                if (recyclerView == null)
                    recyclerView = helper.createRecyclerView();
                //设置布局（大小+背景）
                setupLayout(recyclerView, model, style);
                //初始化
                configureView(recyclerView, model, style);
                //数据适配
                recyclerView.setAdapter(adapter);
                //禁用滚动
                recyclerView.setNestedScrollingEnabled(false);
                // Visibility is set after the adapter, so a container hidden by an earlier failed
                // call shows again once it has data.
                recyclerView.setVisibility(View.VISIBLE);
                return recyclerView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when count <= 0, the adapter is null or a step threw; a supplied container is
        // not hidden here, which the container overload of createSlideBlockBanner takes care of.
        return null;
    }


    /**
     * 创建一个轮播列表样式横幅
     *
     * @param model         数据
     * @param container     父容器
     * @param rollPagerView 图片旋转器
     * @param bannerAdapter 数据适配器
     * @param eventListener 旋转事件
     * @param isAutoSlide   是否自动轮播
     * @return
     */
    protected View createRollViewPagerBanner(Object model, View container, RollPagerView rollPagerView, BaseRollPagerViewBannerAdapter bannerAdapter, RollViewPagerEventListener eventListener, boolean isAutoSlide) {
        // Unlike createBanner there is no try here, so a failure in getCount or the hooks reaches
        // the caller.
        int count = getCount(model);
        if (count > 0 && rollPagerView != null && bannerAdapter != null) {
            //设置滚动事件
            rollPagerView.setRollViewEventListener(eventListener);
            //设置容器布局
            setupLayout(container, model, STYLE_CAROUSEL);
            //初始化容器其他内容
            configureView(container, model, STYLE_CAROUSEL);

            // Only multi-page banners get a default delay and indicator; a single page plays with
            // delay 0 and no hint view.
            if (count > 1) {
                if (!isAutoPlay(rollPagerView))//外部无设置
                    helper.applyPlayDelay(rollPagerView);//使用默认配置

                // An indicator already on the pager is kept; otherwise a List model gets a
                // px2dp_20 bottom margin and any other model the helper default of px2dp_30.
                if (!hasHintView(rollPagerView)) {
                    //手动创建指示器
                    if (model instanceof List)
                        helper.applyHintStyle(rollPagerView, (int) activity.getResources().getDimension(R.dimen.px2dp_8),
                                0,
                                (int) activity.getResources().getDimension(R.dimen.px2dp_8),
                                (int) activity.getResources().getDimension(R.dimen.px2dp_20));
                    else
                        helper.applyDefaultHint(rollPagerView);
                }
            } else {
                rollPagerView.setPlayDelay(0);
                rollPagerView.setHintView(null);
            }

            // Checked after the count branch, so isAutoSlide false cancels any delay, including
            // one the pager already had.
            if (!isAutoSlide)
                rollPagerView.setPlayDelay(0);


            //数据加载
            rollPagerView.setAdapter(bannerAdapter);
            //显示
            rollPagerView.setVisibility(View.VISIBLE);

            // Returns the outer container, not the pager.
            return container;
        }
        return null;
    }


    /**
     * 创建一个ViewPager样式轮播
     */
    protected View createSimilarViewPager(Object model, View container, RollPagerView rollPagerView, BaseRollPagerViewBannerAdapter bannerAdapter, RollViewPagerEventListener eventListener, int count) {
        // The page count comes from the caller, not from getCount, so model only needs to suit
        // setupLayout and configureView.
        if (count > 0 && rollPagerView != null && bannerAdapter != null) {
            //设置滚动事件
            rollPagerView.setRollViewEventListener(eventListener);
            //设置容器布局
            setupLayout(container, model, STYLE_CAROUSEL);
            //初始化容器其他内容
            configureView(container, model, STYLE_CAROUSEL);

            if (count > 1) {
                if (!isAutoPlay(rollPagerView))
                    helper.applyPlayDelay(rollPagerView);

                // The bottom margin here is px2dp_30 whatever type model has.
                if (!hasHintView(rollPagerView)) {
                    //手动创建指示器
                    helper.applyHintStyle(rollPagerView, (int) activity.getResources().getDimension(R.dimen.px2dp_8),
                            0,
                            (int) activity.getResources().getDimension(R.dimen.px2dp_8),
                            (int) activity.getResources().getDimension(R.dimen.px2dp_30));
                }

            } else {
                rollPagerView.setHintView(null);
            }

            rollPagerView.setPlayDelay(0);

            //数据加载
            rollPagerView.setAdapter(bannerAdapter);
            //显示
            rollPagerView.setVisibility(View.VISIBLE);
            return container;
        }
        return null;
    }

    /**
     * 单图横幅
     */
    protected View createSingleImgBanner(Object model, RecyclerView container, BaseBannerAdapter adapter) {
        // A null container returns null with nothing done; the item count is not checked and only
        // setupLayout runs, not configureView.
        if (container != null) {
            try {
                if (adapter != null) {
                    //布局设置
                    setupLayout(container, model, STYLE_SLIDER);
                    //数据加载
                    container.setAdapter(adapter);
                    //禁用滑动
                    container.setNestedScrollingEnabled(false);
                    //显示
                    container.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while laying out or attaching the adapter hides the container, which
                // is still returned.
                container.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        return container;
    }


    /**
     * 滚动块样式（可左右滑动）
     */
    protected View createSlideBlockBanner(Object model, BaseBannerAdapter adapter) {
        // The null container makes createBanner build a new RecyclerView each call.
        return createBanner(model, null, adapter, STYLE_SLIDER);
    }

    /**
     * 创建标签云样式（显示两个标签）
     */
    protected View createSortBanner(Object model, RecyclerView container, BaseBannerAdapter adapter) {
        if (container != null) {
            try {
                // With no items or no adapter the container is hidden, and it is returned in both
                // cases.
                if (getCount(model) > 0 && adapter != null) {
                    //布局设置
                    setupLayout(container, model, STYLE_TAGCLOUD);
                    //初始化
                    configureView(container, model, STYLE_TAGCLOUD);
                    //数据加载
                    container.setAdapter(adapter);
                    //禁用滚动
                    container.setNestedScrollingEnabled(false);
                    //显示
                    container.setVisibility(View.VISIBLE);
                } else {
                    container.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                container.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        return container;
    }


    /**
     * 创建一个拼图样式的布局
     */
    protected View createSpellImgBanner(Object model, BaseBannerAdapter adapter) {
        return createBanner(model, null, adapter, STYLE_JIGSAW);
    }


    /**
     * 在指定容器中创建滚动块样式，创建失败时隐藏容器
     */
    protected View createSlideBlockBanner(Object model, RecyclerView container, BaseBannerAdapter adapter) {
        View v = createBanner(model, container, adapter, STYLE_SLIDER);
        // createBanner returns null without hiding anything, so the supplied container is hidden
        // here and null is returned.
        if (container != null && v == null)
            container.setVisibility(View.GONE);
        return v;
    }


    /**
     * 数据项总数
     */
    public abstract int getCount(Object model);

    /**
     * 对容器数据以及其他东西进行初始化
     */
    public abstract void configureView(View container, Object model, String style);

    /**
     * 对容器大小和背景进行设置
     */
    public abstract void setupLayout(View container, Object model, String style);


    /**
     * When this returns false for a multi-page pager, BannerHelper's default delay is applied.
     */
    public abstract boolean isAutoPlay(RollPagerView rollPagerView);

    /**
     * When this returns false for a multi-page pager, an indicator is created through
     * BannerHelper.
     */
    public abstract boolean hasHintView(RollPagerView rollPagerView);

    /**
     * Maps a style to a fixed dimension; STYLE_CAROUSEL and unknown styles give 0, and a null
     * style throws NullPointerException from the String switch.
     */
    public int getStyleHeight(String style) {
        int height = 0;
        switch (style) {
            case STYLE_SLIDER:
                height = (int) activity.getResources().getDimension(R.dimen.px2dp_260);
                break;
            case STYLE_JIGSAW:
                height = (int) activity.getResources().getDimension(R.dimen.px2dp_234);
                break;
            case STYLE_TAGCLOUD:
                height = (int) activity.getResources().getDimension(R.dimen.px2dp_185);
                break;
        }
        return height;
    }
}
