package com.oblatia.framework.util;

import android.graphics.Bitmap;

/** Bitmap scaling (see app.common.util.BitmapUtils, which it extends). */
public class BitmapUtils extends com.oblatia.app.common.util.BitmapUtils {

    /** The bitmap scaled to width x height; null for a null bitmap or a size below 1. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width < 1 || height < 1) return null;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
