package com.library.util;

import android.content.Context;

/** The screen width in px. */
public class ScreenUtil {
    public static int getScreenWidth(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }
}
