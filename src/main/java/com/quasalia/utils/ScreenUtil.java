package com.quasalia.utils;

import android.content.Context;

/**
 * The screen sizes under the name some screens use: DensityUtil converts them.
 */
public class ScreenUtil extends DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
