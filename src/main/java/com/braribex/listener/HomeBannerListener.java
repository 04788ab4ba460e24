package com.braribex.listener;

import com.braribex.entity.HomeBanner;

/** The banners of the home screens as they load; a screen handles the ones it shows. */
public interface HomeBannerListener {
    default void onHomeBannerLoaded(HomeBanner homeBanner, boolean isNetWorkData) {
    }

    default void onSortUpAdLoaded(HomeBanner homeBanner, boolean isNetWorkData) {
    }

    default void onBannerLoaded(HomeBanner homeBanner, boolean ifShowLoading) {
    }

    default void onSortUpBannerLoaded(HomeBanner homeBanner, boolean ifShowLoading) {
    }
}
