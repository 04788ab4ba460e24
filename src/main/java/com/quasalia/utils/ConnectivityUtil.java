package com.quasalia.utils;

import android.content.Context;

/** The older login's name for handing on a new token. */
public class ConnectivityUtil {

    public static void updateToken(Context context, String token) {
        TokenUtil.syncToken(context, token);
    }

    public static boolean isWifiConnected(Context context) {
        return com.oblatia.sdk.core.NetworkUtils.isWifi(context);
    }

    /** Whether the whole app went to the background (not just this screen covered). */
    public static boolean isAppInBackground(Context context) {
        return com.talvotix.utils.AppUtils.isBackground(context);
    }
}
