package com.quasalia.utils;

import android.content.Context;

/**
 * The my page's route after a login that its user info row asked for (request code 308): the user's profile.
 */
public class AppRouter {

    public static void start(Context context) {
        RouteUtil.openUserInfo(context);
    }
}
