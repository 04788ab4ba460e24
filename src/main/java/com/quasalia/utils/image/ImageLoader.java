package com.quasalia.utils.image;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalia.utils.glide.GlideUtil;

/**
 * Image loads under the name the my page uses: GlideUtil loads them.
 */
public class ImageLoader {

    public static void display(String url, ImageView imageView) {
        GlideUtil.loadPlainImage(url, imageView);
    }

    /** Sizes the view first; a side of 0 keeps the view's own size on that side. */
    public static void displayWithSize(String url, ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp != null) {
            if (width > 0) lp.width = width;
            if (height > 0) lp.height = height;
            imageView.setLayoutParams(lp);
        }
        GlideUtil.loadPlainImage(url, imageView);
    }
}
