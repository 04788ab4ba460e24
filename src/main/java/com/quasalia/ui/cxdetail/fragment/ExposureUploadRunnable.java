/*
 * Delayed exposure upload for the detail fragment: when clearTemp is set, it first empties the
 * fragment's accumulated exposure list, then collects the visible goods again through
 * uploadGoodsExposure.
 */
package com.quasalia.ui.cxdetail.fragment;

class ExposureUploadRunnable implements Runnable {
    final PromotionDetailFragment fragment;
    final boolean clearTemp;

    ExposureUploadRunnable(PromotionDetailFragment fragment, boolean clearTemp) {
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
