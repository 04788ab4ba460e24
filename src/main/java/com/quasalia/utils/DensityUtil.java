package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

import com.oblatia.framework.app.AppContextHolder;

/**
 * dp, sp and pixel conversions, and sizes of a 750-pixel-wide design scaled to the screen.
 */
public class DensityUtil {

    /** The width that the designs' sizes are given for: 1440 / 750 = 1.92. */
    private static final int DESIGN_WIDTH = 750;
    /** adaptSize shrinks sizes given for this width on narrower screens. */
    private static final int FULL_WIDTH = 1080;

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context : AppContextHolder.getContext()).getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(float dp) {
        return dip2px(null, dp);
    }

    public static float dipToPx(Context context, float dp) {
        return dp * metrics(context).density;
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    /** A text size in sp that keeps its look whatever font scale the user set. */
    public static float scaleTextSize(Context context, float sp) {
        return sp / context.getResources().getConfiguration().fontScale;
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The height between the status bar and the content: the action or title bar. */
    public static int getTitleBarHeight(Activity activity) {
        int top = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return top > 0 ? top - getStatusBarHeight(activity) : 0;
    }

    /** A height of the design scaled to a screen of the given width. */
    public static int scaleHeight(int devWidth, int height) {
        return height * devWidth / DESIGN_WIDTH;
    }

    public static int getScaledHeight(Context context, int devWidth, int height) {
        return scaleHeight(devWidth, height);
    }

    /** A size given for a 1080-pixel-wide screen scaled to this one. */
    public static int adaptSize(Context context, int size) {
        return size * metrics(context).widthPixels / FULL_WIDTH;
    }
}
