/*
 * Tells whether a click on a view comes too soon after the last accepted click on a view with the
 * same id, using one static record shared by every caller.
 */
package com.oblatia.clickguard;

import android.view.View;

/**
 * 同一个 View 在间隔时间内重复点击时返回 true
 */
public final class ViewClickGuard {
    private static int lastViewId;
    private static long lastClickTime;

    public static boolean isRapidClick(View v, long threadHold) {
        boolean rapid = false;
        int viewId = v.getId();
        long time = System.currentTimeMillis();
        // Math.abs keeps the distance positive even if the clock moved backwards.
        long delta = Math.abs(time - lastClickTime);
        if (delta < threadHold && viewId == lastViewId) {
            rapid = true;
        } else {
            // Only a click that is not rapid updates the record, so with a threshold of 500, taps
            // at 0, 300 and 600 ms after the first give false, true, false.
            lastClickTime = time;
            lastViewId = viewId;
        }
        return rapid;
    }
}
