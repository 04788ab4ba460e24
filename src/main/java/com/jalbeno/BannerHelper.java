/*
 * Builds and sizes banner views from a held Context: a horizontal, non-focusable RecyclerView, a
 * RollPagerView's default play delay and colored point indicator, view heights derived from a
 * width:height ratio and the display width, and a background taken from a color string or a
 * resource. Each height method reads the display width at call time. BannerView creates one helper
 * per activity and calls these helpers for its defaults.
 */
package com.jalbeno;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.ViewUtil2;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.hintview.ColorPointHintView;

@Deprecated
public class BannerHelper {

    /**
     * Source of dimension and color resources, and of the display width used by every scaling
     * call.
     */
    private Context context;

    public BannerHelper(Context context) {
        this.context = context;
    }


    public RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        setupRecyclerView(recyclerView);
        return recyclerView;
    }


    public void applyPlayDelay(RollPagerView rollPagerView) {
        // BannerView applies this fixed default only to pagers with more than one page whose
        // isAutoPlay hook returns false.
        rollPagerView.setPlayDelay(3000);
    }

    public void applyDefaultHint(RollPagerView rollPagerView) {
        // Side margins use px2dp_8 and the bottom margin px2dp_30, the same values
        // createSimilarViewPager passes explicitly; BannerView passes px2dp_20 instead when its
        // model is a List.
        applyHintStyle(rollPagerView, (int) context.getResources().getDimension(R.dimen.px2dp_8), 0,
                (int) context.getResources().getDimension(R.dimen.px2dp_8),
                (int) context.getResources().getDimension(R.dimen.px2dp_30));
    }

    public void applyHintStyle(RollPagerView rollPagerView, int left, int top, int right, int bottom) {
        //设置指示器边距
        rollPagerView.setHintPadding(left, top, right, bottom);
        //指示器宽高
        int r = (int) context.getResources().getDimension(R.dimen.px2dp_14);
        // Width and height both use px2dp_14, so the indicator points are square.
        rollPagerView.setHintViewWH(r, r);
        //创建自定义指示器
        rollPagerView.setHintView(new ColorPointHintView(context, ContextCompat.getColor(context, R.color.banner_roll_indicator_selected), ContextCompat.getColor(context, R.color.banner_roll_indicator_normal)));
    }

    public int scaleToScreen(int number) {
        return DensityUtil.scaleByScreenWidth(ViewUtil2.getDisplayWidth(context), number);
    }


    public int computeRatioHeight(int ratioWidth, int ratioHeight, int screenWidth) {
        // A zero or negative ratioHeight starts as 0, and a positive ratioHeight with ratioWidth
        // <= 0 is returned unscaled, e.g. (0, 200, w) gives 200.
        int h = ratioHeight <= 0 ? 0 : ratioHeight;
        if (ratioWidth > 0 && ratioHeight > 0) {
            // Height-over-width factor, e.g. 300 / 750 = 0.4, which ViewUtil2.scaleByRatio applies
            // to screenWidth; the double casts keep it from truncating to 0.
            double result = (double) ratioHeight / (double) ratioWidth;
            h = ViewUtil2.scaleByRatio(screenWidth, result);
        }
        return h;
    }

    public void setRatioLayoutParams(int ratioWidth, int ratioHeight, View item) {
        if (item != null) {
            // Replaces any existing params, and the margins they held, with FrameLayout params of
            // full width and the ratio height.
            item.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeRatioHeight(ratioWidth, ratioHeight, ViewUtil2.getDisplayWidth(context))));
        }
    }


    public void setViewHeightByRatio(int ratioWidth, int ratioHeight, View item) {
        if (item != null) {
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            // Only edits existing params; an item that has none is left as it is.
            if (layoutParams != null) {
                // Clamped so that scaleToScreen never receives a negative value.
                if (ratioHeight < 0) ratioHeight = 0;
                if (ratioHeight > 0 && ratioWidth > 0) {
                    layoutParams.height = computeRatioHeight(ratioWidth, ratioHeight, ViewUtil2.getDisplayWidth(context));
                } else {
                    // Without a usable ratio the height is scaled as a design value, e.g. (0, 200)
                    // gives scaleToScreen(200), not the raw 200 that computeRatioHeight would
                    // return.
                    layoutParams.height = scaleToScreen(ratioHeight);
                }
            }
        }
    }

    public void setViewHeightByDivisor(int scale, int ratioWidth, int ratioHeight, View item) {
        // The display width is divided by scale using integer division, e.g. 1080 / 3 = 360, and
        // that width feeds the ratio. A scale <= 0 is ignored, which avoids a division by zero.
        if (item != null && scale > 0)
            setHeightByRatio(ratioWidth, ratioHeight, item, ViewUtil2.getDisplayWidth(context) / scale);
    }

    public void setHeightByRatio(int ratioWidth, int ratioHeight, View item, int screenWidth) {
        if (item != null) {
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = computeRatioHeight(ratioWidth, ratioHeight, screenWidth);
            }
        }
    }

    public void setViewHeight(int height, View item) {
        if (item != null) {
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams != null)
                layoutParams.height = scaleToScreen(height);
        }
    }

    public void setBackgroundColorOrRes(String color, int drawableID, View container) {
        // Only a non-empty color string is tried; every other path sets drawableID.
        if (EmptyCheckUtil.isNotEmpty(color)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    // Color.parseColor throws IllegalArgumentException for an unparsable string,
                    // which the catch turns into the drawableID fallback; setBackground needs API
                    // 16, hence the version check.
                    container.setBackground(new ColorDrawable(Color.parseColor(color)));
                } catch (Exception e) {
                    container.setBackgroundResource(drawableID);
                }
            } else container.setBackgroundResource(drawableID);
        } else
            container.setBackgroundResource(drawableID);
    }

    public int scaleToScreenHeight(int number) {
        return DensityUtil.scaleByScreenWidth(ViewUtil2.getDisplayWidth(context), number);
    }


    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setFocusable(false);//禁止自动获取焦点
        recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滑动
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//禁用回弹效果
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
