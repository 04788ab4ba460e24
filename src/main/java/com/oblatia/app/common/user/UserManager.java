package com.oblatia.app.common.user;

import android.content.Context;

import com.oblatia.app.common.support.UserIdentifyHelper;

/** The user's kind as text, from the app's UtilSaver. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() { return INSTANCE; }

    public String getUserIdentify(Context context) {
        return String.valueOf(UserIdentifyHelper.getInstance().getUserIdentify(context));
    }
}
