package com.quasalia.utils;

import android.content.Context;

import java.util.HashMap;

/** Counts a successful account login with the user's coins and signing streak. */
public class UserLoginTrackUtil {

    public static void trackLogin(Context context, String userId, String token, int goldNum, int successionNum, String userName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("goldNum", String.valueOf(goldNum));
        map.put("successionNum", String.valueOf(successionNum));
        AnalyticsUtil.onEvent(context, "account_login_info", map);
    }
}
