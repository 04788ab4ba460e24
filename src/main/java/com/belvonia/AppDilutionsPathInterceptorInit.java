/*
 * Registers the "quasalia" path set with the QuavolixDilutions singleton, then attaches one
 * interceptor each to /web, /login, /userInfo/get, /bind/phone and /share/do. The /web,
 * /userInfo/get and /share/do interceptors only log the route and return false. The /login and
 * /bind/phone interceptors start an activity themselves and return true. Every launch that does
 * not go through a tracked activity uses mContext, which is captured once in the constructor from
 * FrameworkApplication.getContext(). So the object must be built after that context exists.
 */
package com.belvonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quasalia.ui.account.activity.LoginDelegateActivity;
import com.quasalia.ui.login.BindPhoneController;
import com.quasalia.utils.RouteUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.data.RouteResult;
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;

/**
 * Registered under the "DilutionsPathInterceptor" name; init() installs route interceptors for the
 * "quasalia" path set. Every interceptor uses level 10.
 */
@Usopp("DilutionsPathInterceptorInit")
public class AppDilutionsPathInterceptorInit {
    private static final String TAG = "AppDilutionsPathInterceptorInit";
    /**
     * Context read by the interceptors when a route fires, not when they are registered; it is
     * also used for the phone-binding start.
     */
    private Context mContext;
    BindPhoneController bindPhoneNumController;

    public AppDilutionsPathInterceptorInit() {
        mContext = FrameworkApplication.getContext();
        bindPhoneNumController = new BindPhoneController();
    }

    /**
     * 绑定手机号码
     */
    private void bindPhoneHandle() {
        try {
            // Recreates the controller if the field was cleared, so binding still starts; any
            // exception from the controller is printed rather than thrown to the caller.
            if (bindPhoneNumController == null) {
                bindPhoneNumController = new BindPhoneController();
            }
            bindPhoneNumController.startBindFromContext(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    @AppApplication
    public void init() {
        QuavolixDilutions.getInstance().addPath("quasalia");
        // web跳转拦截器
        QuavolixDilutions.getInstance().setPathInterceptor("/web", new DilutionsPathInterceptor() {

            @Override
            public int level() {
                return 10;
            }

            @Override
            public boolean interceptor(RouteResult routeResult) {
                LogUtil.log("AppDilutionsPathInterceptorInit====>", routeResult.toString());
                return false;
            }
        });
        // 登录界面拦截器
        QuavolixDilutions.getInstance().setPathInterceptor("/login", new DilutionsPathInterceptor() {

            @Override
            public int level() {
                return 10;
            }

            @Override
            public boolean interceptor(RouteResult routeResult) {
                Intent intent = new Intent(mContext, LoginDelegateActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // When the route carries its own intent, that intent is retargeted to
                // LoginDelegateActivity and used instead, keeping its extras. The fresh intent and
                // its NEW_TASK flag are then dropped, so only the flags already on the route's
                // intent apply.
                if (routeResult != null && routeResult.getIntent() != null) {
                    routeResult.getIntent().setClass(mContext, LoginDelegateActivity.class);
                    intent = routeResult.getIntent();
                }
                // The extra is put on whichever intent was chosen, so both paths open the delegate
                // in login mode.
                intent.putExtra("openLoginType", LoginDelegateActivity.OPEN_WITH_LOGIN);
                mContext.startActivity(intent);
                return true;
            }
        });
        // 获取用户信息的拦截器
        QuavolixDilutions.getInstance().setPathInterceptor("/userInfo/get", new DilutionsPathInterceptor() {

            @Override
            public int level() {
                return 10;
            }

            @Override
            public boolean interceptor(RouteResult routeResult) {
                LogUtil.log("AppDilutionsPathInterceptorInit====>", routeResult.toString());
                return false;
            }
        });
        // 绑定手机号码的拦截器
        QuavolixDilutions.getInstance().setPathInterceptor("/bind/phone", new DilutionsPathInterceptor() {

            @Override
            public int level() {
                return 10;
            }

            @Override
            public boolean interceptor(RouteResult routeResult) {
                // This null check only guards the log line; the launch below runs even when
                // routeResult is null.
                if (routeResult != null) {
                    LogUtil.log("AppDilutionsPathInterceptorInit====>", routeResult.toString());
                }
                // Prefers the top activity tracked by PageWatcher so the bind screen opens for a
                // result under request code 601. With no tracked activity, it falls back to a
                // plain launch from mContext, which takes no request code.
                Activity activity = PageWatcher.getInstance().getPageTracker().getTopActivity();
                if (activity != null) {
                    RouteUtil.openBindPhoneForResult(activity, 601,
                            "come_from", "com_from_value_protocol");
                } else {
                    RouteUtil.openBindPhone(mContext, "come_from", "com_from_value_protocol");
                }
                return true;
            }
        });
        // 分享的拦截器
        QuavolixDilutions.getInstance().setPathInterceptor("/share/do", new DilutionsPathInterceptor() {

            @Override
            public int level() {
                return 10;
            }

            @Override
            public boolean interceptor(RouteResult routeResult) {
                LogUtil.log("AppDilutionsPathInterceptorInit====>", routeResult.toString());
                return false;
            }
        });
    }

}
