package com.quavolix.crsdk.listener;

import com.quavolix.crsdk.model.CRModel;

/**
 * Told when the community home banner ad shows, hides or is clicked.
 */
public interface OnCommunityHomeBannerListener {
    void onBannerShow();

    void onBannerHide();

    void onClickAD(CRModel model, int position);
}
