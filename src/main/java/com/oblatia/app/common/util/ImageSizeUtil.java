package com.oblatia.app.common.util;

/** Size checks of images whose size the url names. */
public class ImageSizeUtil {
    /** A long image: {width, height} with the height over 3 times the width. */
    public static boolean isLongImage(int[] size) {
        return size != null && size.length > 1 && size[0] > 0 && size[1] > 3 * size[0];
    }

    public static boolean isLongPic(String url) { return isLongImage(ImageUrlBuilder.parseSize(url)); }

    public static boolean isGif(String url) { return url != null && url.toLowerCase().contains(".gif"); }
}
