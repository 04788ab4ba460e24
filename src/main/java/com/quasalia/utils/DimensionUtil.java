package com.quasalia.utils;

import android.content.Context;

/**
 * dp to pixels under the name some screens use: DensityUtil converts them.
 */
public class DimensionUtil extends DensityUtil {

    public static int toPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
