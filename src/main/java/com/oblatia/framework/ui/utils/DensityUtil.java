package com.oblatia.framework.ui.utils;

import android.util.DisplayMetrics;

import com.oblatia.framework.app.AppContextHolder;

/** Converts dp to pixels and reads the screen width, from the application's display metrics. */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
