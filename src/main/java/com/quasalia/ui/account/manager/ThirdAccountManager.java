package com.quasalia.ui.account.manager;

import android.content.Context;

import com.quasalia.config.ApiConfig;
import com.quasalia.ui.account.model.PlatFormInfo;
import com.library.util.NetUtil;

/** The outer accounts (Taobao, WeChat, QQ, Weibo) that a login goes through. */
public class ThirdAccountManager {

    private static final ThirdAccountManager INSTANCE = new ThirdAccountManager();

    public static ThirdAccountManager getInstance() {
        return INSTANCE;
    }

    /** The outer account's profile goes to the server once its login succeeds. */
    public void savePlatformInfo(Context context, PlatFormInfo info) {
        ApiConfig.getInstance().saveLoginPlatform(context, info);
    }

    /** The Taobao login runs in a web page, which needs the network. */
    public boolean canTaobaoLogin() {
        return NetUtil.isConnected(com.oblatia.framework.app.AppContextHolder.getContext());
    }
}
