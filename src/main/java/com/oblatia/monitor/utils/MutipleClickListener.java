/*
 * Fires onMultipleClick when the set number of clicks land within 500 ms, using a sliding window
 * of click timestamps.
 */
package com.oblatia.monitor.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class MutipleClickListener implements View.OnClickListener {

    /**
     * Oldest click first; the slot count equals the clicks required.
     */
    private long[] clickTimes;

    public MutipleClickListener(int times) {
        clickTimes = new long[times];
    }


    @Override
    public void onClick(View v) {
        // Shifting left drops the oldest time to make room for the newest; with three slots,
        // clicks at 1000, 1200 and 1400 give 1000 >= 900, so it fires.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // 最早一次与最近一次点击间隔不超过500ms时触发多击
        if (clickTimes[0] >= (clickTimes[clickTimes.length - 1] - 500)) {
            onMultipleClick(v);
        }
    }

    public abstract void onMultipleClick(View v);

    /** Body of the woven click that MutipleClickListenerClosure runs. */
    static final void checkMultipleClick(MutipleClickListener listener, View v, org.aspectj.lang.JoinPoint point) {
        listener.onClick(v);
    }

}
