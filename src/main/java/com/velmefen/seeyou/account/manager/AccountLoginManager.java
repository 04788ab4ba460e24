package com.velmefen.seeyou.account.manager;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;

/** The way the user is signed in now: "phone", "email", "qq", "sina" or "wechat". */
public class AccountLoginManager {
    private static AccountLoginManager instance;
    private final Context context;

    private AccountLoginManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AccountLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountLoginManager(context);
        }
        return instance;
    }

    public String getLoginType() {
        return AccountPreferences.getInstance(context).getUserLoginType();
    }
}
