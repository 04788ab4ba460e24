package com.velmefen.seeyou.account.manager;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;

/**
 * The signed-in user's bound accounts as the binding info stored them (BindingController): the
 * third-party tokens, the bound phone and email, and the main (registration) account's type.
 */
public class AccountInfoManager {
    private static AccountInfoManager instance;
    private final ConfigPreferences config;

    private AccountInfoManager(Context context) {
        config = ConfigPreferences.getInstance(context);
    }

    public static synchronized AccountInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountInfoManager(context);
        }
        return instance;
    }

    /** The token bound for Token.WEIBO, WEIXIN or QQ; an empty Token when there is none. */
    public Token getToken(int type) {
        return config.getToken(type);
    }

    public String getPhone() {
        return config.getPhoneBinding();
    }

    public String getEmail() {
        return config.getNameEmail();
    }

    /** "qq", "wechat", "sina", "phone" or "email": the account the user registered with. */
    public String getRegisterType() {
        return config.getMainAccount();
    }
}
