/*
 * Declares four switchToLoginActivity overloads, each taking the Activity first. They take, in
 * turn, an ISyroRaLoginListener; origin, tab flag, taskId, phoneType and a ProtocolCallBack; only
 * isFromTabHost; or origin with a request code.
 */
package com.talvotix.protocol;

import android.app.Activity;

import com.talvotix.callback.ISyroRaLoginListener;
import com.talvotix.callback.ProtocolCallBack;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("SwitchLoginFunction")
public interface ISwitchLogin {

    // 功能：验证后登陆
    void switchToLoginActivity(Activity activity, final ISyroRaLoginListener IfhLoginListener);

    // 功能：验证后登陆
    void switchToLoginActivity(Activity activity, String come_from, boolean isFromTabHost, int taskId, String phoneType, ProtocolCallBack callback);

    // 功能：验证后登陆
    void switchToLoginActivity(Activity activity, boolean isFromTabHost);

    // 功能：验证后登陆
    void switchToLoginActivity(Activity activity, String come_from, int requestCode);

}
