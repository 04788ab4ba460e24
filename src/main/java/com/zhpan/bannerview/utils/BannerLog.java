/*
 * Static helpers for the banner view: dp-to-pixel conversion, index arithmetic for looping, and
 * error logging under tag "BVP" that runs only after setDebugEnabled(true).
 */
package com.zhpan.bannerview.utils;

import android.content.res.Resources;
import android.util.Log;

public class BannerLog {
    
    private static final String LOG_TAG = "BVP";
    
    private static boolean debugEnabled;
    
    public static int dpToPx(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest, e.g. 10 dp at density 2.75 gives 28.
        return (int) (dp * scale + 0.5f);
    }
    
    public static int getLoopStart(int size) {
        // Largest multiple of size not above 500, e.g. 498 for size 3; size must be nonzero.
        return 500 - 500 % size;
    }
    
    public static int wrapIndex(int i, int size) {
        // Maps any i from -size upward into [0, size), e.g. -1 with size 5 gives 4.
        return size == 0 ? 0 : (i + size) % size;
    }
    
    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
    
    public static void logError(String msg) {
        if (BannerLog.isDebugEnabled()) {
            logErrorWithTag(LOG_TAG, msg);
        }
    }
    
    public static void logErrorWithTag(String tag, String msg) {
        if (BannerLog.isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }
    
    public static void setDebugEnabled(boolean debugEnabled) {
        BannerLog.debugEnabled = debugEnabled;
    }
}
