/*
 * Handles taps on the email login page's "遇到问题" title text. As with the back listener,
 * AnnaReceiver.onMethodEnter can intercept the tap and end it early. Otherwise the listener, view
 * and an AspectJ join point go into a LoginEmailActivityRetrieveClickClosure, which is passed to
 * the AspectJFix singleton. onRetrieveClick then opens the account retrieve-list path, posts a
 * PlaceholderEvent, and reports an analytics event, in that order. LoginEmailActivity subscribes
 * to PlaceholderEvent and clears its protocol checkbox state, so leaving for the retrieve flow
 * also resets that agreement.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.ui.event.PlaceholderEvent;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class LoginEmailActivity$ProblemClickListener implements View.OnClickListener {

    /**
     * The owning page, set once in the constructor; onRetrieveClick does not read it.
     */
    final LoginEmailActivity activity;

    LoginEmailActivity$ProblemClickListener(LoginEmailActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once in the static initializer and shared by all instances as the static part of each
     * tap's join point.
     */
    private static final JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$2", this, "onClick", new Object[]{view}, "V")){
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$2", this, "onClick", new Object[]{view}, "V");
                return;
            }
            // 点击处理经由切面闭包转到 onRetrieveClick
            JoinPoint pointClick = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] args = {this, view, pointClick};
            aspectJFix.fixAliBcPrivacyClick(new LoginEmailActivityRetrieveClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$2", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so the closure can call it with its packed arguments. The retrieve-list path is
     * opened with an empty parameter map sized for one entry and a null third argument.
     */
    static final void onRetrieveClick(LoginEmailActivity$ProblemClickListener listener, View view, JoinPoint joinPoint) {
        QuavolixDilutions.getInstance().open("oblatia:///account/retrieve_list", new HashMap<>(1), null);

        // Any subscriber reacts, including LoginEmailActivity's onProtocalStatusCleanEvent, which
        // clears the protocol view's status.
        EventBus.getDefault().post(new PlaceholderEvent());

        // Analytics payload sent to GaController under "/event", with action "2" and the event key
        // as given.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "2");
        hashMap.put("event", "zcdl_yjdly_ydwt");
        GaController.getInstance(AppContextHolder.getContext()).onEvent("/event", hashMap);
    }

    static {
        Factory factory = new Factory("LoginEmailActivity.java", LoginEmailActivity$ProblemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$2", "android.view.View", "v", "", "void"), 153);
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
