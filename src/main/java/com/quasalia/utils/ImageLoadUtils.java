package com.quasalia.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalia.utils.glide.GlideUtil;

/** Loads a picture at a size given in dp. */
public class ImageLoadUtils {

    /** A square picture, sizeDp on each side. */
    public static void loadImage(String url, ImageView imageView, int sizeDp, Context context) {
        int size = DensityUtil.dip2px(context, sizeDp);
        GlideUtil.loadImageWithSize(context, url, imageView, size, size);
    }

    /** A picture heightDp high, its width following its own proportions. */
    public static void loadImageScaled(String url, ImageView imageView, int heightDp, Context context) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.height = DensityUtil.dip2px(context, heightDp);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageView.setLayoutParams(params);
        }
        imageView.setAdjustViewBounds(true);
        GlideUtil.loadImage(url, imageView);
    }
}
