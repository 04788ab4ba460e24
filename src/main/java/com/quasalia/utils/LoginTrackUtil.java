package com.quasalia.utils;

import android.content.Context;

/** Counts a tap on a login way from the page the user came from. */
public class LoginTrackUtil {

    /** Counts a tap on a row of the user page. */
    public static void trackEvent(Context context, String label) {
        AnalyticsUtil.onEvent(context, "user_info_click", label);
    }

    public static void track(Context context, String platform, String comeFrom) {
        ShopClickTracker.trackLogin(context, platform, comeFrom);
    }

    /** Counts a banner share at its position. */
    public static void track(Context context, int position, String event) {
        BannerStatTracker.trackBannerClick(context, position, event);
    }

    /** Counts a goods list's page (1 the first) as it loads. */
    public static void setTrackPage(Context context, int page) {
        AnalyticsUtil.onEvent(context, "goods_list_page", String.valueOf(page));
    }

    public static void track(Context context, int page) {
        setTrackPage(context, page);
    }
}
