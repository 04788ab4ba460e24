/*
 * Subclass that only adds starters launching itself instead of LoginActivity; all page behaviour
 * is inherited unchanged.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.trace.LoginTraceManager;

public class LoginActivityNew extends LoginActivity{
    /**
     * 启动登录弹窗
     * @param context
     * @param loginConfig
     */
    public static void startLoginWithConfig(Context context, @NonNull LoginConfig loginConfig) {
        // This static method hides the parent's method of the same signature, so calls made
        // through LoginActivityNew start this class.
        if (context == null){
            context =AppContextHolder.getContext();
        }

        context.startActivity(createIntent(context,loginConfig));
    }

    /**
     * 构建登录页的 Intent
     * @param context
     * @return
     */
    public static Intent createIntent(Context context, @NonNull LoginConfig loginConfig) {
        // Unlike buildIntent, this leaves sLoginCallback as it is, so a callback from an earlier
        // launch stays in place.
        LoginConfigController.Companion.getInstance().setConfig(loginConfig);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context,LoginActivityNew.class);
        LoginTraceManager.getInstance().trace("LoginActivityNew getIntent");
        return intent;
    }
}
