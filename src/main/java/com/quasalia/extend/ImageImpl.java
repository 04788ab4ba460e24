package com.quasalia.extend;

import android.content.Context;
import android.widget.ImageView;

import com.library.util.glide.BaseGlideUtil;

/**
 * The image loader that the Taobao container is handed: it loads the container's pictures with
 * the app's Glide loading.
 */
public class ImageImpl {

    private final Context context;

    public ImageImpl(Context context) {
        this.context = context;
    }

    public void loadImage(String url, ImageView imageView) {
        BaseGlideUtil.loadImage(context, url, imageView, 0);
    }
}
