package com.syrora.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.oblatia.framework.ui.utils.DensityUtil;

/**
 * Loads the item binders' images through Glide: corners rounded by a radius in dp, a size when one
 * is given, a scale type and a placeholder resource (0 for none).
 */
public class ImageLoadUtil {

    public static void loadRoundImage(Context context, ImageView imageView, String url, int radius, int width, int height,
                                      ImageView.ScaleType scaleType, int defaultRes) {
        if (imageView == null) {
            return;
        }
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        RequestOptions options = new RequestOptions();
        if (radius > 0) {
            options = options.transform(new RoundedCorners(DensityUtil.dp2px(radius)));
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(context != null ? context : imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadImageWithSize(Context context, ImageView imageView, String url, int defaultRes,
                                         ImageView.ScaleType scaleType, int width, int height) {
        loadRoundImage(context, imageView, url, 0, width, height, scaleType, defaultRes);
    }
}
