package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;

/**
 * Colours each page's status bar by the app's StatusBarConfig (the page's own colour and text
 * shade, else the default), and gives pages direct control over colour, text shade, immersion and
 * hiding. Does nothing to pages on the config's white list or while the config is off.
 */
public class StatusBarController {
    private static final StatusBarController sInstance = new StatusBarController();
    private StatusBarConfig config = StatusBarConfig.newBuilder().build();

    public static StatusBarController getInstance() {
        return sInstance;
    }

    public void init(StatusBarConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void applyConfig(StatusBarConfig config) {
        init(config);
    }

    /** Applies the configured colour and text shade of this page. */
    public void initStatusBar(Activity activity) {
        String page = activity.getClass().getSimpleName();
        if (!config.enabled || config.placeholderWhiteList.contains(page)) {
            return;
        }
        Integer color = config.colorMap.get(page);
        setStatusBarColor(activity, color != null ? color : config.defaultColor);
        Boolean dark = config.statusLightMap.get(page);
        if (dark != null) {
            setStatusBarTextDark(activity, dark);
        }
    }

    public void setupStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public void setStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public void applyStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public void applyStatusBarColor(Activity activity) {
        initStatusBar(activity);
    }

    public boolean setStatusBarColor(Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        StatusBarManager.INSTANCE.setStatusBarColor2(activity, color);
        return true;
    }

    public void setStatusBarColorWithAlpha(Activity activity, int color, int alpha) {
        StatusBarManager.INSTANCE.setStatusBarColorWithAlpha(activity, color, alpha);
    }

    /** The bar colour, with dark text when the text colour is dark. */
    public void setStatusBarColors(Activity activity, int color, int textColor) {
        if (setStatusBarColor(activity, color)) {
            setStatusBarTextDark(activity, isDark(textColor));
        }
    }

    private static boolean isDark(int color) {
        return 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) < 128;
    }

    public void setStatusBarTextDark(Activity activity, boolean dark) {
        StatusBarManager.INSTANCE.setStatusBarMode(activity, dark, false);
    }

    public void setStatusBarDarkMode(Activity activity, boolean dark) {
        setStatusBarTextDark(activity, dark);
    }

    public void setStatusBarStyle(Activity activity, boolean darkText, boolean layoutFullScreen) {
        StatusBarManager.INSTANCE.setStatusBarMode(activity, darkText, layoutFullScreen);
    }

    public void updateStatusBar(Activity activity, boolean darkText, boolean layoutFullScreen) {
        setStatusBarStyle(activity, darkText, layoutFullScreen);
    }

    public void applyStatusBarStyle(Activity activity, boolean darkText, boolean layoutFullScreen) {
        setStatusBarStyle(activity, darkText, layoutFullScreen);
    }

    /** Lays the page out under a transparent status bar. */
    public void setImmersive(Activity activity) {
        StatusBarManager.INSTANCE.setTransparentStatusBar(activity);
    }

    public void setImmersiveStatusBar(Activity activity) {
        setImmersive(activity);
    }

    public void applyTranslucentStatusBar(Activity activity) {
        setImmersive(activity);
    }

    public void hideStatusBar(Activity activity, boolean hide) {
        if (hide) {
            StatusBarManager.INSTANCE.setFullScreen(activity);
        } else {
            StatusBarManager.INSTANCE.exitFullScreen(activity);
        }
    }
}
