package com.talvotix.common.webview.utils;

import android.app.Activity;
import android.view.View;

import com.talvotix.utils.statusbar.StatusBarUtil;

/**
 * The mall web page's status bar: the view that stands in for it (as tall as the bar, in the given
 * colour), its colour, its text colour and the full-screen modes.
 */
public class FhCWebStatusbarUtils {

    /** Content over the whole screen with the status bar hidden. */
    public static void setNoStatusBarFullMode(Activity activity) {
        StatusBarUtil.setFullScreenNoStatus(activity);
    }

    /** The status bar and its stand-in view in the given colour. */
    public static void setStatusBarColor(Activity activity, View statusBarFix, int color) {
        if (statusBarFix != null) statusBarFix.setBackgroundColor(color);
        StatusBarUtil.setColor(activity, color, 0);
    }

    /** Dark status bar text (and icons) when dark is true, light ones otherwise. */
    public static void setStatusTextDarkColor(Activity activity, boolean dark) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** With translucent true, the content reaches under a transparent status bar. */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (translucent) StatusBarUtil.transStatusBar(activity);
    }

    /** Hands the page's status_bar_white_color to its status bar. */
    public static void initStatusBarWhiteColor(Activity activity, String statusBarWhiteColor, FhCWebStatusBar statusBar) {
        if (statusBar != null && statusBarWhiteColor != null) statusBar.initStatusBarWhiteColor(statusBarWhiteColor);
    }

    public static void setStatusBarFix(View statusBarFix, int colorRes) {
        if (statusBarFix == null) return;
        statusBarFix.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(statusBarFix.getContext());
        statusBarFix.setBackgroundResource(colorRes);
        statusBarFix.requestLayout();
    }
}
