package com.quavolix.crsdk.listener;

/**
 * Told when a header banner ad starts or stops showing.
 */
public interface OnBannerStateChangeListener {
    void onBannerStateChange(boolean currentIsShowing);
}
