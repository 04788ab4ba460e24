package com.qiyukf.nimlib;

import android.content.Context;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

/**
 * What the message layer keeps of the SDK's start: the application context, and the account of the
 * user that the app set (null when none).
 */
public class SDKCache {
    public static Context getContext() {
        return Unicorn.getContext();
    }

    public static String getAccount() {
        YSFUserInfo user = Unicorn.getUserInfo();
        return user == null ? null : user.userId;
    }
}
