package com.velmefen.seeyou.ui.activity.my.controller;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.velmefen.seeyou.account.prefs.AccountPreferences;

/** Password-related account checks (the account-safety page and the injected UserBindPhoneControl). */
public class PasswordController {
    private static volatile PasswordController instance;
    private final Context context;

    public PasswordController(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static PasswordController getInstance() {
        if (instance == null) {
            synchronized (PasswordController.class) {
                if (instance == null) instance = new PasswordController(AppContextHolder.getContext());
            }
        }
        return instance;
    }

    /** Whether the account has a phone number bound (needed before a password can be set or reset by SMS). */
    public boolean isPhoneBound(Context context) {
        Context c = context != null ? context : this.context;
        return c != null && !TextUtils.isEmpty(AccountPreferences.getInstance(c).getPhoneNumber());
    }
}
