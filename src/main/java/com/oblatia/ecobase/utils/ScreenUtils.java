package com.oblatia.ecobase.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes the mall needs beyond the common ones.
 */
public class ScreenUtils {
    /** The height of the system navigation bar, 0 when the system tells none. */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
