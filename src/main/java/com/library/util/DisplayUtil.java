package com.library.util;

import android.content.Context;

/** dp to px, as DensityUtil. */
public class DisplayUtil {
    public static int dip2px(Context context, float dp) { return DensityUtil.dip2px(context, dp); }

    public static int dp2px(Context context, float dp) { return DensityUtil.dip2px(context, dp); }

    public static int dpToPx(Context context, float dp) { return DensityUtil.dip2px(context, dp); }
}
