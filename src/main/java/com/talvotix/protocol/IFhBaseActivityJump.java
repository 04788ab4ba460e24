/*
 * Declares login, navigation and setup calls. isLogin answers at once. The two login methods
 * instead take an IFhLoginListener, and taeCheckBind takes a TbAuthCallBack, so their outcomes are
 * delivered through those objects.
 */
package com.talvotix.protocol;

import android.app.Activity;
import android.content.Context;

import com.talvotix.callback.IFhLoginListener;
import com.talvotix.callback.TbAuthCallBack;
import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("SyroRaActivityJumpFunction")
public interface IFhBaseActivityJump {

    // 功能：验证登陆
    boolean isLogin();

    // 功能：验证后登陆
    void switchToLoginActivity(Activity activity, final IFhLoginListener IfhLoginListener);

    // 功能：验证后登陆
    void oneQuickLogin(Context context, boolean isFromTabHost, IFhLoginListener IfhLoginListener);

    void oneQuickLoginSdkInit();

    String getTequanUrl();

    void switchToCountryCodeActivity(Activity activity, String countryCode);

    boolean hasAgreePrivacy();

    // 功能：验证后淘宝登录
    void taeCheckBind(Context context, TbAuthCallBack taeSdkCallback);

    // 功能：拉起主页
    void switchToHomeActivity(Activity activity, int index, boolean isFromTabHost);

    // 功能：阿里百川
    void taeOpenByUrl(Activity activity, String url);

    /**
     * Because the method is void, the count is not returned here; the boolean isAsy is its only
     * input.
     */
    void getMsgCount(boolean isAsy);
}
