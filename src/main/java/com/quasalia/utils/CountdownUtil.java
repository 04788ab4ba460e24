package com.quasalia.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.entity.BottomTip;
import com.quasalia.utils.glide.GlideUtil;

/**
 * The bottom bar of the older product pages: the tip's text, its right-hand copy and icon, and
 * the countdown line under it.
 */
public class CountdownUtil {

    public interface CountdownListener {
        /** state 1: the tip counts down (its TimeDown is "1"), so the page fetches the time left; 0: it does not. */
        void dealCountdown(int state);
    }

    public static void setTimeVisible(boolean visible, TextView tvTime) {
        if (tvTime != null) {
            tvTime.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the bar for a tip whose Show is 1, else hides it; the listener hears whether it counts down. */
    public static void showBottomTip(Activity activity, BottomTip tip, View bar, TextView tvContent, TextView tvRightCopy,
                                     ImageView ivRightIcon, ImageView ivLeftIcon, CountdownListener listener) {
        if (activity == null || activity.isFinishing() || bar == null) {
            return;
        }
        if (tip == null || tip.getShow() != 1) {
            bar.setVisibility(View.GONE);
            if (listener != null) {
                listener.dealCountdown(0);
            }
            return;
        }
        bar.setVisibility(View.VISIBLE);
        tvContent.setText(tip.getContent());
        tvRightCopy.setText(tip.getRightCopy());
        if (StringUtil.isNotEmpty(tip.getRightIcon())) {
            ivRightIcon.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(tip.getRightIcon(), ivRightIcon);
        } else {
            ivRightIcon.setVisibility(View.GONE);
        }
        ivLeftIcon.setVisibility(StringUtil.isNotEmpty(tip.getContent()) ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.dealCountdown("1".equals(tip.getTimeDown()) ? 1 : 0);
        }
    }
}
