/*
 * Handles the tap on the login header's "other method" entry: it records a click statistic, closes
 * the SDK login screen and opens SMS login for the ConfigUiUtil's activity. AnnaReceiver sees the
 * click first and may intercept it and end it there. Otherwise an AspectJ join point is built from
 * the static part prepared once in the static initializer, and fixPrivacyClick decides whether the
 * normal body runs.
 */
package com.quasalia.ui.account.utils;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.login.LoginManager;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;
import com.ixrenix.jiyansdk.AuthHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherLoginClickListener implements View.OnClickListener {
    /**
     * Static join point part created once by initJoinPoints and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final ConfigUiUtil configUiUtil;

    static {
        initJoinPoints();
    }

    OtherLoginClickListener(ConfigUiUtil configUiUtil) {
        this.configUiUtil = configUiUtil;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ConfigUiUtil.java", OtherLoginClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.account.utils.ConfigUiUtil$2", "android.view.View", "v", "", "void"), 415);
    }

    private static final void onClick_aroundBody1(OtherLoginClickListener target, View v, JoinPoint joinPoint) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "login_phone", "login_others");
        AuthHelper.closeLoginActivity();
        LoginManager.getInstance().openSmsLogin(target.configUiUtil.activity, 0);
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, the click is handed to onIntercept and nothing else
        // runs, including onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.utils.ConfigUiUtil$2", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.account.utils.ConfigUiUtil$2", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // 点击经由切面处理后再执行
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        fixPrivacyClick(this, v, joinPoint, AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.ui.account.utils.ConfigUiUtil$2", this, "onClick", new Object[]{v}, "V");
    }

    private static final Object fixPrivacyClick(OtherLoginClickListener target, View v, JoinPoint joinPoint, AuthPrivacyHelper privacyHelper, ProceedingJoinPoint joinPoint1) {
        LogUtils.i("AspectJFix ==>fixAliBcPrivacyClick onClick:" + joinPoint1.toString());
        // The clicked view is read back from the join point arguments; it is the same v passed in.
        View targetView = (View) joinPoint1.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + joinPoint1.getSignature().getName());

        if (targetView != null) {
            int clickViewId = targetView.getId();
            LogUtils.i("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
            // A view with this id opens a fixed page in the in-app browser instead of the normal
            // handler.
            if (R.id.top_open_auth_see_more_btn == clickViewId) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }

        // Any other view, or a null one, runs the normal statistic, close and SMS login steps.
        onClick_aroundBody1(target, v, joinPoint1);
        return null;
    }
}
