/*
 * Exposes login and profile queries of the user module under the protocol name EcoUser.
 * handleLogin opens the login screen from the main activity and forwards its outcome to the
 * caller's LoginListener. isLogin, getAvatar and getNickName read the current session or avatar
 * store through an application context. Except for getLoginTypeName, each method first lets
 * PatchProxy supply a result and runs its own body only when none is supplied.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.account.activity.LoginActivity;
import com.talvotix.utils.Session;
import com.velmefen.seeyou.ui.activity.user.controller.UserPhotoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.model.LoginListener;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.summer.Protocol;

/**
 * 文件功能描述：User模块对外接口
 * <p/>
 * 需要暴露的接口
 */
@Protocol("EcoUser")
public class EcoUserStub {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EcoUserStub() {
    }

    /**
     * 唤起登录页面
     */
    public void handleLogin(final Context context, boolean pushToForeground, final LoginListener listener) {
        // pushToForeground is boxed as a Byte, 1 for true and 0 for false, so a patch can receive
        // it inside the Object array.
        if (!PatchProxy.proxy(new Object[]{context, new Byte(pushToForeground ? (byte) 1 : (byte) 0), listener}, this, changeQuickRedirect, false, 1406, new Class[]{Context.class, Boolean.TYPE, LoginListener.class}, Void.TYPE).isSupported) {
            // The login screen is launched from MainActivity's shared instance rather than from
            // context, with the tag "eco" that onFinish checks for.
            LoginActivity.enterActivity(MainActivity.getInstance(), new LoginActivity.ILoginResult() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(String key) {
                    if (!PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1410, new Class[]{String.class}, Void.TYPE).isSupported) {
                        // Success is reported only for a finish carrying the same "eco" tag, with
                        // code 0 and no data; any other key gives the listener no callback at all.
                        if ("eco".equals(key)) {
                            if (listener != null) {
                                listener.onSuccess(0, null);
                            }
                        }
                    }
                }

                @Override
                public void onFail() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1411, new Class[0], Void.TYPE).isSupported) {
                        if (listener != null) {
                            // context is cast here, so callers must pass an Activity or a failed
                            // login throws ClassCastException.
                            listener.onFail((Activity) context);
                        }
                    }
                }
            }, "eco");
        }
    }

    /**
     * 外部调用，判断用户是否登录
     *
     * @return true 表示已登录
     */
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1407, new Class[0], Boolean.TYPE);
        if (!result.isSupported) {
            return Session.newInstance(QuasaliaApplication.getContext()).isLogin();
        } else {
            return (Boolean) result.result;
        }
    }

    /**
     * 获取头像
     */
    public String getAvatar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1408, new Class[0], String.class);
        if (!result.isSupported) {
            return UserPhotoManager.getInstance().getUserAvatar(QuasaliaApplication.getContext());
        } else {
            return (String) result.result;
        }
    }

    /**
     * 获取昵称
     */
    public String getNickName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1409, new Class[0], String.class);
        if (!result.isSupported) {
            // The nickname is read through AppContextHolder's context, while isLogin uses
            // QuasaliaApplication's; both go through Session.
            return Session.newInstance(AppContextHolder.getContext()).getMYNickName();
        } else {
            return (String) result.result;
        }
    }

    /**
     * 获取登录方式名称
     */
    public String getLoginTypeName() {
        return "";
    }

}
