/*
 * Handles taps on the login page's left title-bar button. onClick first asks AnnaReceiver whether
 * to intercept the call, and if so the tap ends there. Otherwise it builds an AspectJ join point
 * and passes ClickAspect a closure holding this listener, the view and that join point, the same
 * three values onCloseClickAdvice takes. The advice closes the page through LoginActivity and,
 * when the close icon is shown, logs an analytics event.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.ClickAspect;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {

    /**
     * Built once by the static initializer, before any instance exists, and reused by every tap.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final LoginActivity activity;
    /**
     * The config taken when the title bar was built; it decides whether the close event is logged.
     */
    final LoginConfig config;

    static {
        initJoinPoints();
    }

    CloseClickListener(LoginActivity activity, LoginConfig config) {
        this.activity = activity;
        this.config = config;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", CloseClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.login.LoginActivity$4", "android.view.View", "v", "", "void"), 541);
    }

    static final void onCloseClickAdvice(CloseClickListener closeClickListener, View v, JoinPoint jp) {
        // noLoginMode is set by updateNoLoginState inside initPageTitleBar before this listener is
        // attached. True closes and finishes directly; false takes the back path through
        // cancelLogin.
        if (closeClickListener.activity.noLoginMode) {
            closeClickListener.activity.handleClose(true, closeClickListener.activity.shouldShowIdentify());
        } else {
            closeClickListener.activity.onBackClick();
        }

        // initPageTitleBar shows the close icon exactly when isTitleLeftBackIcon is false, so only
        // taps on that icon are logged.
        if (!closeClickListener.config.isTitleLeftBackIcon) {
            HashMap params = new HashMap<>();
            params.put("action", "2");
            params.put("event", "zcdl_yjdly_gb");
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", params);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$4", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$4", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
            ClickAspect.aspectOf().aroundOnClick(new LoginActivityCloseClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
            // Reached only on the non-intercepted path, so an intercepted tap reports no exit.
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$4", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw,
        // so the compiler treats the catch block as ending.
        throw (T) thrown;
    }
}
