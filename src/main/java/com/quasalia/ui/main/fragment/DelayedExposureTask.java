/*
 * Runnable that HomeCategoryFragment posts with a 500 ms delay: it can first empty the fragment's
 * last uploaded exposure batch, then reruns the fragment's visible-item exposure upload.
 */
package com.quasalia.ui.main.fragment;

/**
 * 按需清空临时曝光数组后上传Feeds曝光
 */
class DelayedExposureTask implements Runnable {
    final HomeCategoryFragment fragment;
    final boolean isClearTemp;

    DelayedExposureTask(HomeCategoryFragment fragment, boolean isClearTemp) {
        this.fragment = fragment;
        this.isClearTemp = isClearTemp;
    }
    @Override
    public void run() {
        if (isClearTemp) {
            this.fragment.tmpExposureEntities.clear();
        }
        this.fragment.uploadFeedsExposure();
    }
}
