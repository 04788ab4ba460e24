package com.quavolix.crsdk.listener;

import com.quavolix.crsdk.model.CRModel;

/**
 * Told when the community home banner ad shows, hides, turns or is clicked.
 */
public interface OnCommunityHomeBannerListener {
    void onBannerShow();

    void onBannerHide();

    void onClickAD(CRModel model, int position);

    /** The banner turned to the ad at its real position. */
    void onPageSelect(CRModel model, int position);
}
