/*
 * Runs a deferred goods-exposure pass for the fragment. If asked, it first empties the fragment's
 * collected exposure list, then collects the currently visible goods again.
 */
package com.quasalia.ui.cxdetail.fragment;

class DelayedExposureRunnable implements Runnable {
    final PromotionDetailCommentFragment fragment;
    final boolean isClearTemp;

    DelayedExposureRunnable(PromotionDetailCommentFragment fragment, boolean isClearTemp) {
        super();
        this.fragment = fragment;
        this.isClearTemp = isClearTemp;
    }

    @Override
    public void run() {
        if (isClearTemp && fragment.tmpExposureEntities != null){
            fragment.tmpExposureEntities.clear();
        }
        fragment.uploadGoodsExposure();
    }
}
