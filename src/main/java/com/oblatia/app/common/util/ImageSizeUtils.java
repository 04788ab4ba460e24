package com.oblatia.app.common.util;

import android.content.Context;

/** Load sizes of images. */
public class ImageSizeUtils {

    /** The size that a category grid's icons load at: a fifth of the screen width, a row holding five. */
    public static int getImageSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 5;
    }
}
