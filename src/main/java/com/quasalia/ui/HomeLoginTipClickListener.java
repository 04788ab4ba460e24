/*
 * Handles a tap on the home login tip. It records a click stat with the home_tips labels, then
 * opens the register screen for a result, passing a flag derived from the session's last login
 * method. onClick lets AnnaReceiver intercept first. Otherwise it wraps the call in an AspectJ
 * join point built from a static part made at class load and passes it to onClickAdvice. The
 * advice routes a tap on the auth see-more button to a browser page and every other tap to
 * onClickBody.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.common.StatsTracker;
import com.quasalia.utils.RouteUtil;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 首页登录提示点击事件监听器
 */
class HomeLoginTipClickListener implements View.OnClickListener{
    /**
     * Set once by the static initializer at class load and reused by every onClick to build the
     * join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity activity;
    HomeLoginTipClickListener(MainActivity target){
        this.activity = target;
    }


    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", HomeLoginTipClickListener.class);
        onClickStaticPart = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$1", "android.view.View", "v", "", "void"), 353);
    }

    static {
        initStaticPart();
    }

    private static final void onClickBody(HomeLoginTipClickListener listener, View view, JoinPoint joinPoint) {
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_tips", "home_tips_login");
        // Worked case: a last login method of "9" gives loginSource 1, and any other value gives
        // 0. Because equals is called on the literal, a null method also gives 0 instead of
        // throwing.
        int loginSource = "9".equals(listener.activity.mSession.getLastLoginMethod()) ? 1 : 0;
        // loginSource is the only argument taken from session state; the other arguments are fixed
        // values.
        RouteUtil.openRegisterWithTabForResult(listener.activity.mActivity, 0, true, 0, null, null, null, loginSource);
    }

    // 授权页“查看更多”按钮跳转授权说明页，其余点击执行原逻辑
    private static final Object onClickAdvice(HomeLoginTipClickListener listener, View view, JoinPoint joinPoint, AuthPrivacyHelper aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The first join point argument is the view passed to onClick; when it is null, the id
        // check is skipped and the normal tip handling runs.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // A tap on the auth see-more button opens the authorization notice page and returns
            // before any stat or routing happens.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        onClickBody(listener, view, proceedingJoinPoint);
        return null;
    }

    @Override
    public void onClick(View view) {
        // A true result from onMethodEnter hands the click to onIntercept alone, and the advice
        // and onMethodExit are skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$1", this, "onClick", new Object[]{view}, "V");
        } else {
            JoinPoint.StaticPart staticPart = onClickStaticPart;
            // this serves as both this and target of the join point, and view is its single
            // argument.
            Object[] args = new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)};
            onClickAdvice((HomeLoginTipClickListener) args[0], (View) args[1], (JoinPoint) args[2], AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) args[2]);
            // Reached only when the advice returns normally.
            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$1", this, "onClick", new Object[]{view}, "V");
        }
    }
}
