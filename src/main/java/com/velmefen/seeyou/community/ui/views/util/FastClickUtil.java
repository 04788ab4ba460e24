/*
 * Debounces clicks through one static timestamp shared by all callers.
 */
package com.velmefen.seeyou.community.ui.views.util;

public class FastClickUtil {
    private static final String TAG = "FastClickUtil";
    //最小的点击间隔
    private static final int MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * Returns true when called within 500 ms of the last call, inclusive; the time is stored
     * either way, so calls at 1000, 1400 and 2000 ms give false, true, false.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= MIN_CLICK_INTERVAL) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
