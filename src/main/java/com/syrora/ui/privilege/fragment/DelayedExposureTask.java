/*
 * A Runnable that the sort fragment posts with a delay; it may first empty the fragment's exposure
 * buffer, then merges the visible exposures into it.
 */
package com.syrora.ui.privilege.fragment;

class DelayedExposureTask implements Runnable {
    final PrivilegeMallSortFragment fragment;
    final boolean clearTemp;

    DelayedExposureTask(PrivilegeMallSortFragment fragment, boolean isClearTemp) {
        this.fragment = fragment;
        this.clearTemp = isClearTemp;
    }

    public void run() {
        if (this.clearTemp) {
            this.fragment.mTempExposureEntities.clear();
        }
        this.fragment.uploadMallListExposure(true);
    }
}
