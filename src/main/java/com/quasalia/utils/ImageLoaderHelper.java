package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The my page's pictures: ImageLoader (Glide) loads them, which scales and decodes each by itself.
 */
public class ImageLoaderHelper {

    public static void displayImage(String url, ImageView imageView, ImageScaleType scaleType, Bitmap.Config config, Context context) {
        ImageLoader.loadImage(url, imageView, 0, context);
    }
}
