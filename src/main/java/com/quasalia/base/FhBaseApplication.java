/*
 * Application base that, while the base context is attached, lifts the platform's non-SDK
 * interface restrictions and hands itself to two framework singletons. initDilution later builds
 * the router on that application reference, registering three path prefixes and one protocol
 * interceptor per path.
 */
package com.quasalia.base;

import android.content.Context;

import com.quasalia.aspect.DilutionsProtocolInterceptor;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.fh.util.HiddenApiUnlocker;
import com.oblatia.framework.app.QuavolixFramework;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.base.VelmefenApplication;

/**
 * 自定义Application基类
 */
public class FhBaseApplication extends VelmefenApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // A failure here is only printed; startup continues and the framework registration below
        // still runs.
        try {
            //开启非 SDK 接口限制使用权限
            new HiddenApiUnlocker().unlockHiddenApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FrameworkApplication.setApplication(this);
        QuavolixFramework.setApplication(this);
    }


    /**
     * 注册路由策略，供客户端外部分发跳转使用
     */
    public void initDilution() {
        //注册路由策略，供客户端外部分发跳转使用
        QuavolixDilutions.initWithDefaultConfig(FrameworkApplication.application);
        // The init above reads FrameworkApplication.application, which attachBaseContext sets, so
        // this method must run after attachment.
        QuavolixDilutions.getInstance().addPath("quasalia");
        QuavolixDilutions.getInstance().addPath("oblatia");
        QuavolixDilutions.getInstance().addPath("xiyou");
        // Each interceptor is built with the same path it is keyed under, e.g. "/login" maps to
        // DilutionsProtocolInterceptor("/login").
        QuavolixDilutions.getInstance().setPathInterceptor("/web", new DilutionsProtocolInterceptor("/web"));
        QuavolixDilutions.getInstance().setPathInterceptor("/login", new DilutionsProtocolInterceptor("/login"));
        QuavolixDilutions.getInstance().setPathInterceptor("/bind/phone", new DilutionsProtocolInterceptor("/bind/phone"));
        QuavolixDilutions.getInstance().setPathInterceptor("/share/do", new DilutionsProtocolInterceptor("/share/do"));
        QuavolixDilutions.getInstance().setPathInterceptor("/userInfo/get", new DilutionsProtocolInterceptor("/userInfo/get"));
        QuavolixDilutions.getInstance().setPathInterceptor("/message/list/detail", new DilutionsProtocolInterceptor("/message/list/detail"));
        QuavolixDilutions.getInstance().setPathInterceptor("/native/mall", new DilutionsProtocolInterceptor("/native/mall"));

    }


}
