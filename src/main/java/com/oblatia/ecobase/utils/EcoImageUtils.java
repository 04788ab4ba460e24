package com.oblatia.ecobase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/** Pictures from urls put where an ImageView does not fit: a text's left icon, a background. */
public class EcoImageUtils {

    /** Loads url as textView's left drawable, scaled to the text's line height. */
    public static void setLeftDrawable(Context context, final TextView textView, String url) {
        if (context == null || textView == null) return;
        ImageLoader2.getInstance().loadImage(context, url, new ImageDisplayOptions(), new AbstractImageLoader.onCallBack() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String u, Object... extras) {
                if (bitmap == null) return;
                BitmapDrawable d = new BitmapDrawable(textView.getResources(), bitmap);
                int h = textView.getLineHeight();
                d.setBounds(0, 0, bitmap.getHeight() > 0 ? h * bitmap.getWidth() / bitmap.getHeight() : h, h);
                textView.setCompoundDrawables(d, null, null, null);
            }
        });
    }

    /** Loads url as view's background. */
    public static void loadBackground(Context context, final View view, String url) {
        if (context == null || view == null) return;
        ImageLoader2.getInstance().loadImage(context, url, new ImageDisplayOptions(), new AbstractImageLoader.onCallBack() {
            @Override
            public void onSuccess(ImageView imageView, Bitmap bitmap, String u, Object... extras) {
                if (bitmap != null) view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
            }
        });
    }
}
