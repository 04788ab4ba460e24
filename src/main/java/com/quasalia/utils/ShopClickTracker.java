package com.quasalia.utils;

import android.content.Context;

/** Counts a tap on a login way (platform) from the page the user came from. */
public class ShopClickTracker {

    public static void trackLogin(Context context, String platform, String comeFrom) {
        UmengEventTracker.onLogin(context, platform, comeFrom);
    }
}
