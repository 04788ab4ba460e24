package com.quasalia.utils;

import android.content.Context;

/**
 * The network checks under the name the older screens use: com.library.util.NetUtil makes them.
 */
public class NetUtil extends com.library.util.NetUtil {

    public static boolean isAvailable(Context context, boolean prompt) {
        return isNetworkAvailable(context, prompt);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }
}
