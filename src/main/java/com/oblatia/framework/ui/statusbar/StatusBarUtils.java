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

    /** The bar colour, with black text when black is 1. */
    public static void setStatusBarColor(Activity activity, int color, int black) {
        StatusBarManager.INSTANCE.setStatusBarColor2(activity, color);
        StatusBarManager.INSTANCE.setStatusBarMode(activity, black == 1, false);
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
