package com.oblatia.ecobase.utils;

import android.graphics.Bitmap;

/**
 * Gradient bitmaps of channel tabs, corner radius half their width.
 */
public class GradientBitmapUtils {
    public static Bitmap createGradientBitmap(int[] colors, int width, boolean vertical) {
        return GradientUtils.createGradient(colors, width / 2, vertical);
    }

    public static Bitmap createMultiColorBitmap(int[] colors, int width, boolean vertical) {
        return createGradientBitmap(colors, width, vertical);
    }
}
