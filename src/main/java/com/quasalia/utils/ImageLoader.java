package com.quasalia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.quasalia.utils.glide.GlideUtil;

/** The older screens' picture loading: Glide loads the picture into the view. */
public class ImageLoader {

    public static void displayImage(String url, ImageView imageView, int type) {
        GlideUtil.loadImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView, int type, Context context) {
        loadImage(url, imageView, type, context);
    }

    /** type tells what the picture is (0 goods, 2 an avatar, 3 a banner); each loads the same way. */
    public static void loadImage(String url, ImageView imageView, int type, Context context) {
        GlideUtil.loadImage(url, imageView);
    }

    /** A mall's icon on the image domain: its source mall's name and the icon's size kind. */
    public static String buildMallIconUrl(String domain, String mall, int size) {
        return (domain.startsWith("http") ? domain : "http://" + domain) + "/" + mall + "-" + size + ".png";
    }

    /** A picture's URL as the app loads it: over https while the session's https switch is on. */
    public static String getImageUrl(String url, Context context) {
        if (url != null && url.startsWith("http://") && com.talvotix.utils.Session.newInstance(context).isOpenHttpsSwitch()) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }

    public static String resolveImageUrl(String url, Context context) {
        return getImageUrl(url, context);
    }

    /** The pinned banner's load: Glide scales and decodes it itself, so the scale type and pixel config go unused. */
    public static void loadImage(String url, ImageView imageView, int type, com.nostra13.universalimageloader.core.assist.ImageScaleType scaleType,
                                 android.graphics.Bitmap.Config config, Context context) {
        GlideUtil.loadImage(url, imageView);
    }

    /** The goods' picture URLs built from the image configuration (ImageUrlUtil's). */
    public static <T extends com.quasalia.entity.Recommand> java.util.ArrayList<T> applyImgConfig(com.quasalia.entity.ImgConfigEntity config, java.util.ArrayList<T> goods) {
        return ImageUrlUtil.buildImageUrls(config, goods);
    }

    public static String buildImageUrl(String url, Context context) {
        return getImageUrl(url, context);
    }
}
