package com.quasalia.utils;

import android.content.Context;

/** Counts a tap on a login way from the page the user came from. */
public class LoginTrackUtil {

    public static void track(Context context, String platform, String comeFrom) {
        ShopClickTracker.trackLogin(context, platform, comeFrom);
    }
}
