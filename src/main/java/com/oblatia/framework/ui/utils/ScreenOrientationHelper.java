package com.oblatia.framework.ui.utils;

import android.app.Activity;

/** Sets the requested screen orientation (an ActivityInfo.SCREEN_ORIENTATION_* value) that a web page asks for. */
public class ScreenOrientationHelper {
    private static final ScreenOrientationHelper INSTANCE = new ScreenOrientationHelper();

    public static ScreenOrientationHelper getInstance() {
        return INSTANCE;
    }

    public void setOrientation(Activity activity, int orientation) {
        if (activity != null && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
