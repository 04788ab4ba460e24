package com.quavolix.crsdk.manager;

import android.content.res.Resources;

/**
 * Sizes for ad animations.
 */
public class AnimTools {
    public static int convertDpToPixel(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
