package com.qiyukf.basesdk.utils.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Loads the pictures of an HtmlText: images and video covers, the widest they may show, and the
 * drawables shown while loading and after a failure.
 */
public interface HtmlImageLoader {
    void loadImage(String url, Callback callback);

    void loadVideoImage(String url, Callback callback);

    int getMaxWidth();

    /** Whether a picture is stretched to the maximum width. */
    boolean fitWidth();

    Drawable getDefaultDrawable();

    Drawable getErrorDrawable();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
