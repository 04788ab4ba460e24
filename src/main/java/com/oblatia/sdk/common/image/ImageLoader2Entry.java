package com.oblatia.sdk.common.image;

/** Another name of ImageLoader2's entry point. */
public class ImageLoader2Entry {
    public static ImageLoader2 getInstance() {
        return ImageLoader2.getInstance();
    }
}
