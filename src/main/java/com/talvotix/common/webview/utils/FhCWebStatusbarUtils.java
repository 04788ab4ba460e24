package com.talvotix.common.webview.utils;

import android.view.View;

import com.talvotix.utils.statusbar.StatusBarUtil;

/** The view that stands in for the status bar: as tall as the bar, in the given colour. */
public class FhCWebStatusbarUtils {
    public static void setStatusBarFix(View statusBarFix, int colorRes) {
        if (statusBarFix == null) return;
        statusBarFix.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(statusBarFix.getContext());
        statusBarFix.setBackgroundResource(colorRes);
        statusBarFix.requestLayout();
    }
}
