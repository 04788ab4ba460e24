package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.content.Context;

/** Status bar height, colour and text shade (see StatusBarManager). */
public class StatusBarUtils {
    private static final StatusBarUtils sInstance = new StatusBarUtils();

    public static StatusBarUtils getInstance() {
        return sInstance;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarManager.INSTANCE.getStatusBarHeight(context);
    }

    /** The bar colour, with dark text when darkText is set. */
    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        StatusBarManager.INSTANCE.setStatusBarColor2(activity, color);
        StatusBarManager.INSTANCE.setStatusBarMode(activity, darkText, false);
    }

    public void setStatusBarColor(Activity activity, int color) {
        StatusBarManager.INSTANCE.setStatusBarColor2(activity, color);
    }

    /** Returns whether the shade could be set. */
    public boolean setStatusBarDarkText(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        StatusBarManager.INSTANCE.setStatusBarMode(activity, dark, false);
        return true;
    }
}
