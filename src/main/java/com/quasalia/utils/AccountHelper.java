package com.quasalia.utils;

import android.content.Context;

/**
 * The my page's account: its data is loaded again (UserManager hands it to the page over the
 * event bus), and the user id goes into the balance page's address encrypted.
 */
public class AccountHelper {

    /** userId and userKey name the logged-in user whose session the request carries. */
    public static void refreshAccount(Context context, String userId, String userKey) {
        UserManager.getInstance().loadUserInfo(context);
    }

    public static String getAdId(String userId) {
        return UserAnalytics.encryptUserId(userId);
    }
}
