package com.quasalia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Local drawables under the name the older screens use: ImageUtil loads them with their bounds set.
 */
public class DrawableUtil extends ImageUtil {

    public static Drawable getDrawable(Context context, int resId) {
        return getDrawableWithIntrinsicBounds(context, resId);
    }

    public static Drawable get(Context context, int resId) {
        return getDrawable(context, resId);
    }
}
