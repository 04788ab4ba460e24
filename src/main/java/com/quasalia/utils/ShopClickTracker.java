package com.quasalia.utils;

import android.content.Context;

/** Counts a tap on a login way (platform) from the page the user came from. */
public class ShopClickTracker {

    public static void trackLogin(Context context, String platform, String comeFrom) {
        UmengEventTracker.onLogin(context, platform, comeFrom);
    }

    /** A store tapped on the all-stores page, by its name. */
    public static void recordClick(Context context, String storeName) {
        com.quasalia.statistics.ClickTracker.trackMallClick(com.quasalia.statistics.ClickTracker.PAGE_REBATE, "", "", storeName);
    }

    public static void trackClick(Context context, String storeName) {
        recordClick(context, storeName);
    }

    /** A page of a goods list loaded (the home and 9.9 lists), by its index. */
    public static void recordPageLoad(Context context, int pageIndex) {
        UmengEventTracker.onLoadMore(context, pageIndex);
    }

    public static void recordPageIndex(Context context, int pageIndex) {
        recordPageLoad(context, pageIndex);
    }
}
