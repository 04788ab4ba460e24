/*
 * Reports whether this call came within 300 ms of the previous one, using one static timestamp
 * that every caller shares, whatever view it is for.
 */
package com.oblatia.framework.ui.photo.view.camera;

public class FastClickUtil {
    private static final String TAG = "FastClickUtil";

    private static final int FAST_CLICK_INTERVAL = 300;
    private static long lastClickTime;

    /**
     * 是否快速点击
     * @return
     */
    public static boolean isFastClick() {
        boolean result = true;
        long curTime = System.currentTimeMillis();
        if ((curTime - lastClickTime) > FAST_CLICK_INTERVAL) {
            result = false;
        }
        // The timestamp updates even when the result is true, so steady taps 200 ms apart all
        // count as fast; the first call compares against 0 and returns false.
        lastClickTime = curTime;
        return result;
    }

}
