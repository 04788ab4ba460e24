/*
 * Handles taps on the login page's right title-bar button. onClick first offers the call to
 * AnnaReceiver, which can intercept it and end the tap. Otherwise a join point and a closure of
 * this listener, the view and that join point go to ClickAspect.aroundOnClick, then onMethodExit
 * is reported. onRetrieveClickAdvice holds the tap logic.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.ClickAspect;
import com.velmefen.seeyou.ui.event.LoginLeaveEvent;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class RetrieveClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance's onClick.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    final LoginActivity activity;

    static {
        initJoinPoints();
    }

    RetrieveClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", RetrieveClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.login.LoginActivity$5", "android.view.View", "v", "", "void"), 559);
    }

    static final void onRetrieveClickAdvice(RetrieveClickListener retrieveClickListener, View v, JoinPoint jp) {
        // Opens the retrieve-list route with empty params, then posts LoginLeaveEvent on the
        // default EventBus; the login page itself is not finished here.
        QuavolixDilutions.getInstance().navigate("oblatia:///account/retrieve_list", new HashMap<String, Object>(1), null);
        EventBus.getDefault().post(new LoginLeaveEvent());

        // Logged on every tap that reaches this advice, unlike the close button's conditional
        // event.
        HashMap params = new HashMap<>();
        params.put("action", "2");
        params.put("event", "zcdl_yjdly_ydwt");
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", params);
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$5", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$5", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
            ClickAspect.aspectOf().aroundOnClick(new LoginActivityRetrieveClickClosure(new Object[]{this, v, jp}).linkClosureAndJoinPoint(69648));
            // Reached only when AnnaReceiver did not intercept the call.
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginActivity$5", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves onClick unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the return type only lets callers write throw so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
