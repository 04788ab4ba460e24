package com.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * Status bar settings of the older screens, through the app's StatusBarUtil: a see-through bar,
 * with dark text when dark is true.
 */
public class StatusBarUtil {
    public static void setStatusBarTranslucent(Activity activity, boolean dark) {
        com.talvotix.utils.statusbar.StatusBarUtil.setStatusBarTranslucent(activity, dark);
    }

    public static void setTranslucent(Activity activity, boolean dark) { setStatusBarTranslucent(activity, dark); }

    public static void setStatusBar(Activity activity, boolean dark) { setStatusBarTranslucent(activity, dark); }

    public static void setImmersiveStatusBar(Activity activity, boolean dark) { setStatusBarTranslucent(activity, dark); }

    public static void setDarkMode(Activity activity, boolean dark) { setStatusBarTranslucent(activity, dark); }

    /** The view standing in for the status bar, see-through when translucent is true. */
    public static void setTranslucentView(View statusBarView, boolean translucent) {
        com.talvotix.utils.statusbar.StatusBarUtil.updateStatusBarFixCanTranslucentBg(statusBarView, translucent);
    }
}
