/*
 * Second step of a floor scroll: jumps the detail list to the stored position, then aligns that
 * item offset pixels from the top.
 */
package com.quasalia.ui.cxdetail.fragment;

class FloorScrollPositionRunnable implements Runnable {
    final FloorScrollRunnable runnable;

    FloorScrollPositionRunnable(FloorScrollRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.fragment.rvDetailDetail.scrollToPosition(runnable.position);
        runnable.fragment.mLayoutManager.scrollToPositionWithOffset(runnable.position, runnable.offset);
    }
}
