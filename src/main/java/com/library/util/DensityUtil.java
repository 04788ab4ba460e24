package com.library.util;

import android.content.Context;

/** dp to px conversions, and scaling of design sizes (750 px wide design) to the screen. */
public class DensityUtil {
    private static final int DESIGN_WIDTH = 750;

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) { return dip2px(context, dp); }

    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }

    public static int getScreenWidth() { return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels; }

    /** A size of the 750 px wide design, scaled to a screen that is screenWidth px wide. */
    public static int scaleByScreenWidth(int screenWidth, int number) {
        return Math.round(number * (float) screenWidth / DESIGN_WIDTH);
    }

    /** A size given in design pixels (2x) scaled by the screen density; defaultVal when it is not positive. */
    public static int scaleByDensity(int pixel, int defaultVal) {
        if (pixel <= 0) return defaultVal;
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        return Math.round(pixel * density / 2f);
    }
}
