package com.talvotix.statusbar;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/** Screen sizes (the usable area and the whole display) and the status bar height, in px. */
public class ScreenUtils {
    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    public static int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }

    private static Point realSize(Context context) {
        Point p = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(p);
        return p;
    }

    public static int getRealScreenWidth(Context context) { return realSize(context).x; }

    public static int getRealScreenHeight(Context context) { return realSize(context).y; }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
