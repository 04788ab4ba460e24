package com.quasalia.utils;

import android.content.Context;

/** The older login's name for counting a login with the user's coins and signing streak. */
public class UserStatsUtil {

    public static void updateUserStats(Context context, String userId, String token, int goldNum, int successionNum, String userName) {
        UserLoginTrackUtil.trackLogin(context, userId, token, goldNum, successionNum, userName);
    }
}
