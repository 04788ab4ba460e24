package com.quasalia.utils;

import android.content.Context;

/** Ties the analytics to the user that just logged in. */
public class UserInfoUtil {

    public static void updateUserInfo(Context context, String userId, String userName) {
        UserAnalytics.login(context, userId, userName);
    }
}
