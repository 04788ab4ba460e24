/*
 * Exposes account helpers to other modules under the protocol name "appCallAccount". Most methods
 * pass straight through to AccountPreferences, FeedBackActivity or AccountController; the bind
 * flag is written by setHasWalkBingPhone and read back by getHasWalkBingPhone through the same
 * preferences singleton.
 */
package com.velmefen.seeyou.account.protocol.impl;

import android.content.Context;
import android.content.Intent;

import com.velmefen.seeyou.account.controller.AccountController;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.my.feedback.FeedBackActivity;
import com.oblatia.framework.summer.Protocol;

/**
 * @Description app提供给别的模块使用的协议接口
 */
@Protocol("appCallAccount")
public class AppModuleCallImpl {

    /**
     * 临时token
     */
    public String getTemToken(Context context) {
        // If no temporary token has been stored under "token_temp", the result is the empty
        // string, not null.
        return AccountPreferences.getInstance(context).getString("token_temp", "");
    }


    /**
     * 获取跳转到意见反馈界面的Intent
     */
    public Intent getFeedBackActivityIntent(Context context) {
        return FeedBackActivity.createIntent(context);
    }

    /**
     * 是否已经绑定手机用户在步行街
     *
     * @return true已经绑定过，false表示没有绑定
     */
    public boolean getHasWalkBingPhone(Context context) {
        return AccountPreferences.getInstance(context).hasWalkBingPhone();
    }

    /**
     * 设置是否已经绑定手机用户在步行街
     *
     * @param result  true表示绑定过手机，false表示没有
     */
    public void setHasWalkBingPhone(Context context, boolean result) {
        AccountPreferences.getInstance(context).setHasWalkBingPhone(result);
    }

    /**
     * 跳转到账号协议
     */
    public void jumpToQuavolixAccountProtocol() {
        // Takes no Context; the controller singleton opens the page by itself.
        AccountController.getInstance().openWebPage();
    }

}
