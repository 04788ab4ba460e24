package com.library.util.glide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/** Loads a picture by URL into a view through BaseGlideUtil; a view that is no ImageView shows the default as background. */
public class ImageLoader2 {
    private static boolean sDebug;

    /** The image loading needs no set-up beyond Glide's; debug only turns on logging of loads. */
    public static void initialize(Context context, boolean debug) {
        sDebug = debug;
    }

    public static void load(Context context, String url, View view, int defaultRes) {
        if (view instanceof ImageView) {
            BaseGlideUtil.loadImage(context, url, (ImageView) view, defaultRes);
        } else if (view != null && defaultRes != 0) {
            view.setBackgroundResource(defaultRes);
        }
        if (sDebug) android.util.Log.d("ImageLoader2", "load " + url);
    }

    public static void display(Context context, String url, ImageView view, int defaultRes) { load(context, url, view, defaultRes); }

    public static void displayImage(Context context, String url, ImageView view, int defaultRes) { load(context, url, view, defaultRes); }

    public static void loadImage(Context context, String url, ImageView view, int defaultRes) { load(context, url, view, defaultRes); }
}
