package com.talvotix.utils;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/** Whether the screen has a display cutout (notch). */
public class NotchUtils {
    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm != null && wm.getDefaultDisplay().getCutout() != null;
    }
}
