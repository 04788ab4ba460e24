package com.talvotix.utils.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour, translucency, full screen and display cutout settings of a window. */
public class StatusBarUtil {

    public static boolean isXiaomi() { return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER); }

    public static boolean isMeizu() { return "meizu".equalsIgnoreCase(Build.MANUFACTURER); }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar; alpha (0-255) darkens the colour. */
    public static void setColor(Activity activity, int color, int alpha) {
        if (activity == null) return;
        float a = 1 - alpha / 255f;
        int c = Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(c);
    }

    /** Transparent status bar over the content; dark status bar text when translucent is true. */
    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        if (activity == null) return;
        transStatusBar(activity);
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = translucent ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void transStatusBar(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Content under a visible, transparent status bar. */
    public static void setFullScreen(Activity activity) { transStatusBar(activity); }

    /** Content over the whole screen with the status bar hidden. */
    public static void setFullScreenNoStatus(Activity activity) {
        if (activity == null) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setNoLimitsLayout(Activity activity) {
        if (activity == null) return;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /** Lays the window out into the display cutout (notch) area. */
    public static void setDisplayCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(lp);
    }

    /** The content view's first child keeps clear of the status bar. */
    public static void setFitSystemWindows(Activity activity) {
        if (activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View child = content == null ? null : content.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(true);
            child.requestApplyInsets();
        }
    }

    /**
     * The view that stands in for the status bar: black where the bar text cannot turn dark (so
     * light text stays readable), else transparent when translucent is asked for.
     */
    public static void updateStatusBarFixCanTranslucentBg(View statusBarFix, boolean translucent) {
        if (statusBarFix == null) return;
        boolean darkText = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isXiaomi() || isMeizu();
        if (!darkText) statusBarFix.setBackgroundColor(Color.BLACK);
        else if (translucent) statusBarFix.setBackgroundColor(Color.TRANSPARENT);
    }
}
