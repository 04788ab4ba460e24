package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A cached picture by its file path; BitmapFileLoader reads it, null when none is kept.
 */
public class ImageCacheHelper {

    public static Bitmap getCachedBitmap(Context context, String path) {
        return BitmapFileLoader.loadBitmap(context, path);
    }
}
