package com.jalbeno.view.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalbeno.adapter.BaseRollPagerViewBannerAdapter;
import com.library.view.newrollviewpager.HintView;
import com.library.view.newrollviewpager.RollPagerView;
import com.library.view.newrollviewpager.RollViewPagerEventListener;

/**
 * The RollPagerView behind a RollBanner. Params as the banner builders use them: hintText is the
 * banner's background colour ("#RRGGBB"), hintSize its height in px, hintHeight the indicator's
 * height, hintOffsetX/Y and hintPadding the indicator's place, playInterval the auto-play delay.
 */
public class RollBannerController {
    private final RollPagerView view;
    private final boolean looping;

    public RollBannerController(Context context) {
        this(context, false);
    }

    public RollBannerController(Context context, boolean looping) {
        this.view = new RollPagerView(context);
        this.looping = looping;
    }

    public View getView() {
        return view;
    }

    public boolean isLooping() {
        return looping;
    }

    public static class Params {
        public final Context context;
        public BaseRollPagerViewBannerAdapter adapter;
        public String hintText;
        public int hintHeight, hintMargin, hintSize, hintStyle;
        public HintView hintView;
        public int hintPaddingLeft, hintPaddingTop, hintPaddingRight, hintPaddingBottom;
        public int hintOffsetX, hintOffsetY;
        public boolean playAutomatically;
        public int playInterval;
        public RollViewPagerEventListener eventListener;
        public int itemLayoutRes, placeholderRes;
        public View placeholderView;

        public Params(Context context) {
            this.context = context;
        }

        public void apply(RollBannerController c) {
            RollPagerView v = c.view;
            if (!TextUtils.isEmpty(hintText)) {
                try {
                    v.setBackgroundColor(Color.parseColor(hintText));
                } catch (IllegalArgumentException ignored) {
                }
            }
            if (hintSize > 0) v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hintSize));
            if (hintView != null) {
                v.setHintView(hintView);
                v.setHintPadding(hintPaddingLeft + hintOffsetX, hintPaddingTop, hintPaddingRight + hintOffsetX, hintPaddingBottom + hintOffsetY + hintMargin);
                if (hintHeight > 0) v.setHintViewWH(ViewGroup.LayoutParams.MATCH_PARENT, hintHeight);
            }
            if (eventListener != null) v.setRollViewEventListener(eventListener);
            if (adapter != null) {
                if (placeholderRes != 0) adapter.setPlaceholderRes(placeholderRes);
                v.setAdapter(adapter);
            }
            v.setPlayDelay(playAutomatically ? playInterval : 0);
        }
    }
}
