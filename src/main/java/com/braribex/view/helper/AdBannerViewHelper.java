/*
 * Builds the banner views for a FirstAd ad slot, whose list of SecondAd items supplies the
 * banner's content. The scaled, roll, list and sort builders feed the ad's colour text, a derived
 * height and an adapter into RecyclerBanner.Builder or RollBanner.Builder. The list-driven
 * builders return null when the slot has no items, and two of them also hide the passed
 * RecyclerView. Heights come from an image's width and height ratio applied to a target width,
 * through computeHeight and the helpers built on it. The constructor stores the activity and the
 * application Resources, which every builder and the dimension fallbacks then use.
 */
package com.braribex.view.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.adapter.BaseBannerAdapter;
import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.jalbeno.view.RecyclerBanner;
import com.jalbeno.view.RollBanner;
import com.braribex.R;
import com.braribex.entity.FirstAd;
import com.braribex.entity.SecondAd;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.ViewUtil2;
import com.library.view.newrollviewpager.RollViewPagerEventListener;
import com.library.view.newrollviewpager.hintview.ColorPointHintView;
import com.oblatia.framework.app.AppContextHolder;

import java.util.List;

/**
 * Implements the helper interface for FirstAd, and subclasses inherit both the builders and the
 * size and background utilities.
 */
public abstract class AdBannerViewHelper implements IAdBannerViewHelper<FirstAd> {

    protected Activity activity;
    /**
     * Taken from the application rather than the activity, and used only to read dimension
     * fallbacks.
     */
    protected Resources resources;

    public AdBannerViewHelper(Activity activity) {
        this.activity = activity;
        resources = AppContextHolder.getApplication().getResources();
    }

    @Override
    public View buildScaledBanner(FirstAd ad, BaseBannerAdapter banneradapter, int defaultWidth) {
        // Stays 0 when the first item is null, and 0 is then passed to the builder as the height.
        int h = 0;
        if (ad.getSecondAds() != null && ad.getSecondAds().size() > 0) {
            int reCount = ad.getSecondAds().size();
            SecondAd secondAd = ad.getSecondAds().get(0);
            if (secondAd != null) {
                // The width is divided evenly among the items, so each cell's height follows the
                // first item's ratio. For example, 3 items at width 720 give 240 per cell, and a
                // 360×180 image then gives a height of about 240 × 0.5 = 120.
                h = computeHeight(secondAd.getWidth(), secondAd.getHeight(),defaultWidth/reCount);
            }
            return new RecyclerBanner.Builder(activity)
                    .setTitle(ad.getBackgroundColor())
                    .setBackground(h)
                    .setBorderWidth(defaultWidth)
                    .setAdapter(banneradapter)
                    .build().getRecyclerView();
        } else {
            return null;
        }
    }


    @Override
    public View buildScaledBannerCopy(FirstAd ad, BaseBannerAdapter banneradapter, int defaultWidth) {
        // Follows the same steps as buildScaledBanner and returns an equal view for the same
        // input.
        int h = 0;
        if (ad.getSecondAds() != null && ad.getSecondAds().size() > 0) {
            int reCount = ad.getSecondAds().size();
            SecondAd secondAd = ad.getSecondAds().get(0);
            if (secondAd != null) {
                h = computeHeight(secondAd.getWidth(), secondAd.getHeight(),defaultWidth/reCount);
            }
            return new RecyclerBanner.Builder(activity)
                    .setTitle(ad.getBackgroundColor())
                    .setBackground(h)
                    .setBorderWidth(defaultWidth)
                    .setAdapter(banneradapter)
                    .build().getRecyclerView();
        } else {
            return null;
        }
    }

    /**
     * @param reCount
     * @param bannerAdapter
     * @param rollChangedListener
     * @param defaultWidth
     */
    @Override
    public View buildRollBanner(@NonNull FirstAd ad, boolean reCount,
                                RollViewPagerEventListener rollChangedListener,
                                BaseRollPagerViewBannerAdapter bannerAdapter,
                                int defaultWidth, boolean mInfiniteLoop) {
        if (ad.getSecondAds() != null && ad.getSecondAds().size() > 0) {

            int size = ad.getSecondAds().size();
            boolean playAutomatically = false;
            // Auto-play is only turned on for two or more items, since a single page has nothing
            // to rotate to.
            if (size > 1) {
                playAutomatically = true;
            }
            // Unlike the scaled builders, this reads the slot's own width and height strings, not
            // an item's.
            int h = computeHeightFromStrings(ad.getWidth(), ad.getHeight(), defaultWidth);

            int hintSize;
            // A result of 0 means the strings were empty, unparsable or not positive, and the
            // px2dp_234 dimension is used instead.
            if (h > 0) {
                hintSize = h;
            } else {
                hintSize = (int) resources.getDimension(R.dimen.px2dp_234);
            }

            int hintPadding = (int) resources.getDimension(R.dimen.px2dp_10);
            int hintOffset = (int) resources.getDimension(R.dimen.px2dp_8);

            View view = new RollBanner.Builder(activity)
                    .setHintText(ad.getBackgroundColor())
                    .setHintSize(hintSize)
                    .setHintMargin(reCount ? 0 : 8)
                    .setPlayAutomatically(playAutomatically)
                    .setPlayInterval(playAutomatically ? 3000 : 0)
                    .setHintView(new ColorPointHintView(activity,
                            ContextCompat.getColor(activity, R.color.banner_roll_indicator_selected),
                            ContextCompat.getColor(activity, R.color.banner_roll_indicator_normal)))
                    .setHintPadding(hintPadding, 0, hintPadding, hintPadding)
                    .setHintOffset(hintOffset, hintOffset)
                    .setEventListener(rollChangedListener)
                    .setAdapter(bannerAdapter)
                    .buildLooping(mInfiniteLoop)
                    .build();

            return view;

        } else {
            return null;
        }
    }

    /**
     * @param ad
     * @param listView
     * @param banneradapter
     * @return
     */
    @Override
    public View buildRecyclerBanner(@NonNull FirstAd ad, RecyclerView listView, BaseBannerAdapter banneradapter) {
        // This builder has no empty-list check and builds a view even when the slot has no items.
        View view = new RecyclerBanner.Builder(activity)
                .setRecyclerView(listView)
                .setTitle(ad.getBackgroundColor())
                .setAdapter(banneradapter)
                .build().getRecyclerView();
        return view;
    }


    /**
     * 跟随 Act 的宽度，high 由比例算出
     *
     * @param ad
     * @param listView
     * @param banneradapter
     * @return
     */
    public View buildBannerForActivityWidth(@NonNull FirstAd ad, RecyclerView listView, BaseBannerAdapter banneradapter) {
        // Uses the screen width as the target width, so the banner spans the full width and its
        // height follows the image ratio.
        int defaultWidth = ViewUtil2.getScreenWidth(activity);
        return buildBannerWithHeight(ad, listView, banneradapter, defaultWidth);
    }


    /**
     * 指定宽度的列表广告，高由比例算出
     *
     * @param ad
     * @param listView
     * @param banneradapter
     * @param defaultWidth
     * @return
     */
    @Override
    public View buildBannerWithHeight(@NonNull FirstAd ad, RecyclerView listView, BaseBannerAdapter banneradapter, int defaultWidth) {
        if (null != ad.getSecondAds() && ad.getSecondAds().size() > 0) {

            // 动态宽高
            int width = computeHeightForAds(ad, defaultWidth);
            return new RecyclerBanner.Builder(activity)
                    .setRecyclerView(listView)
                    .setTitle(ad.getBackgroundColor())
                    .setBackground(width)
                    .setBorderWidth(defaultWidth)
                    .setAdapter(banneradapter)
                    .setSpanCount(0)
                    .build().getRecyclerView();
        } else {
            // Hides the supplied list so that an empty slot takes no space; the null return tells
            // callers no view was built.
            if (null != listView) {
                listView.setVisibility(View.GONE);
            }
        }

        return null;
    }


    @Override
    public View buildSortBanner(@NonNull FirstAd ad, RecyclerView listView, BaseBannerAdapter banneradapter) {
        if (null != ad.getSecondAds()
                && ad.getSecondAds().size() > 0) {
            View view = new RecyclerBanner.Builder(activity)
                    .setRecyclerView(listView)
                    .setTitleWithGravity(ad.getBackgroundColor(), R.color.sort_banner_bg)
                    .setAdapter(banneradapter)
                    .setSpanCount(0)
                    .build().getRecyclerView();
            return view;
        } else if (null != listView) {
            listView.setVisibility(View.GONE);
        }

        return null;
    }


    /**
     * 按密度返回大小
     *
     * @param pixel      像素大小
     * @param defaultVal 默认值
     * @return
     */
    public int computeSize(int pixel, int defaultVal) {
        // Delegates fully to DensityUtil, with defaultVal passed along as given.
        return DensityUtil.scaleByDensity(pixel, defaultVal);
    }

    /**
     * 根据图片的宽高、指定的宽度确定广告位大小
     * 图片：720*280
     * 屏幕宽度：600
     * 计算后高度：233.333
     *
     * @param imgWidth
     * @param imgHeight
     * @param defaultWidth
     * @return
     */
    public int computeHeight(int imgWidth, int imgHeight, int defaultWidth) {
        // A negative height is clamped to 0 before any check.
        imgHeight = imgHeight > 0 ? imgHeight : 0;
        // Scaling needs both sides to be positive. Otherwise the clamped raw height comes back
        // unscaled: width 0 and height 150 return 150, and height -5 returns 0.
        if (imgWidth > 0 && imgHeight > 0) {
            // 高度
            int height = ViewUtil2.scaleByRatio(defaultWidth, (double) imgHeight / imgWidth);
            return height;
        }
        return imgHeight;
    }


    /**
     * 对字符串形式的宽高进行解析处理，并完成计算错误处理
     *
     * @param strImgWidth
     * @param strImgHeight
     * @param defaultWidth
     * @return
     */
    public int computeHeightFromStrings(String strImgWidth, String strImgHeight, int defaultWidth) {
        int height = 0;
        try {
            // If either string is empty, no parsing is tried and the result stays 0.
            if (EmptyCheckUtil.isNotEmpty(strImgWidth) && EmptyCheckUtil.isNotEmpty(strImgHeight)) {
                int width = Integer.valueOf(strImgWidth);
                int imgHeight = Integer.valueOf(strImgHeight);
                height = computeHeight(width, imgHeight, defaultWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }


    public int computeHeightForAds(FirstAd ad, int defaultWidth) {
        int width = 0;
        List<SecondAd> list = null;
        // Tolerates a null item list and treats it as size 0, which returns 0.
        if (ad.getSecondAds() != null) {
            list = ad.getSecondAds();
        }

        int size = list != null ? list.size() : 0;
        // A single item sizes the banner from that image's own ratio against the full width.
        if (1 == size) {
            // 标示为单一图片
            SecondAd secondAd = list.get(0);
            if (secondAd != null) {
                width = computeHeight(secondAd.getWidth(), secondAd.getHeight(), defaultWidth);
            }
        } else if (1 < size) {
            // 标示为多张图片
            try {
                // With several items the slot's height string is used instead; an empty string
                // gives 0 for computeSize to handle.
                int height = EmptyCheckUtil.isNotEmpty(ad.getHeight()) ? Integer.valueOf(ad.getHeight()) : 0;
                width = computeSize(defaultWidth, height);
            } catch (Exception e) {
                // If parsing fails, the px2dp_260 dimension becomes the fallback value given to
                // computeSize.
                width = computeSize(defaultWidth, (int) resources.getDimension(R.dimen.px2dp_260));
                e.printStackTrace();
            }
        }

        return width;
    }


    /**
     * 渐变控件背景
     *
     * @param bgColor
     * @param defaultRes
     * @param view
     */
    public void applyGradientBackground(String bgColor, int defaultRes, @NonNull View view) {
        // 特殊设置尝试获取背景后设置
        // 然后尝试设置背景图
        try {
            // The cast throws when the background is another drawable type, and the catch below
            // then applies defaultRes.
            GradientDrawable background = (GradientDrawable) view.getBackground();
            // A view with no background is left unchanged, even when a colour is given.
            if (background != null) {
                if (EmptyCheckUtil.isNotEmpty(bgColor)) {
                    // An invalid colour string makes parseColor throw, and the catch falls back to
                    // defaultRes.
                    background.setColor(Color.parseColor(bgColor));
                } else {
                    view.setBackgroundResource(defaultRes);
                }
            }
        } catch (Exception e) {
            view.setBackgroundResource(defaultRes);
        }
    }

    /**
     * 设置控件背景
     *
     * @param bgColor
     * @param defaultRes
     * @param view
     */
    public void applyBackground(String bgColor, int defaultRes, View view) {
        if (EmptyCheckUtil.isNotEmpty(bgColor)) {
            // Colour backgrounds are only set on JELLY_BEAN and later. Older versions always get
            // defaultRes, even with a valid colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    view.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
                } catch (Exception e) {
                    view.setBackgroundResource(defaultRes);
                }
            } else {
                view.setBackgroundResource(defaultRes);
            }
        } else {
            view.setBackgroundResource(defaultRes);
        }
    }
}
