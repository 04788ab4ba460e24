package com.braribex.listener;

public interface HomeBannerListener {
    void onHomeBannerLoaded(com.braribex.entity.HomeBanner homeBanner, boolean isNetWorkData);
    void onSortUpAdLoaded(com.braribex.entity.HomeBanner homeBanner, boolean isNetWorkData);
    void onBannerLoaded(com.braribex.entity.HomeBanner homeBanner, boolean ifShowLoading);
    void onSortUpBannerLoaded(com.braribex.entity.HomeBanner homeBanner, boolean ifShowLoading);
}
