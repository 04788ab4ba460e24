/*
 * Runnable that optionally empties the fragment's pending exposure list, then collects the visible
 * rows' exposures and merges them into that list.
 */
package com.quasalia.ui.newuser.fragment;

class ExposureUploadTask implements Runnable {
    final boolean clearTemp;
    final NewUserExclusiveFragment fragment;

    ExposureUploadTask(NewUserExclusiveFragment fragment, boolean clearTemp) {
        this.fragment = fragment;
        this.clearTemp = clearTemp;
    }

    @Override
    public void run() {
        if (clearTemp) {
            fragment.tmpExposureEntities.clear();
        }
        fragment.uploadGoodsExposure();
    }

}
