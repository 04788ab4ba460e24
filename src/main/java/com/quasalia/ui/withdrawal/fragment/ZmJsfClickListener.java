/*
 * Handles taps on the zmjsf entry button. onClick calls the AnnaReceiver enter hook, which can
 * intercept the call and stop it. Otherwise it builds a join point carrying the view, runs
 * fixAliBcPrivacyClick and calls the exit hook. That helper reads the clicked view back from the
 * join point. A tap on top_open_auth_see_more_btn opens a fixed web page in the browser. A null
 * view or any other id opens the activation URL and sends a click stat.
 */
package com.quasalia.ui.withdrawal.fragment;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.syrora.zmjsf.ZmJsfController;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ZmJsfClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart pointcut = null;

    static {
        initPointcut();
    }

    // AspectJ 织入所需的连接点静态信息
    static private void initPointcut() {
        Factory conjp = new Factory("AccWithdrawalFragment.java", ZmJsfClickListener.class);
        pointcut = conjp.makeSJP("method-execution", conjp.makeMethodSig("1", "onClick", "com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$1", "android.view.View", "v", "", "void"), 194);
    }
    final AccWithdrawalFragment fragment;
    ZmJsfClickListener(AccWithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$1", this, "onClick",
                new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$1", this, "onClick",
                    new Object[]{view}, "V");
            return;
        }
        // The view passed here becomes the join point's single argument, which the helper reads
        // back.
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, view);
        fixAliBcPrivacyClick(this,view, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.ui.withdrawal.fragment.AccWithdrawalFragment$1", this, "onClick",
                new Object[]{view}, "V");
    }
    private static final void handleQuickReturnClick(ZmJsfClickListener view, View sourceView,
                                                     JoinPoint joinPoint) {
        // Opens the activation URL and then reports the click with a stat model built by the
        // fragment.
        ZmJsfController.Companion.getInstanceLazy().openActivateUrl();
        HomeGaController.Companion.getInstance().clickInterQuickReturnPage(view.fragment.createGaModel());
    }

    private static final Object fixAliBcPrivacyClick(ZmJsfClickListener view, View sourceView,
                                                     JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The first join point argument is the view passed to makeJP in onClick.
        View viewMock = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        // With no view, the click falls back to the normal activation path.
        if (viewMock == null) {//未获取到View，按原点击处理
            handleQuickReturnClick(view, sourceView, proceedingJoinPoint);
            return null;
        }

        int clickViewId = viewMock.getId();
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
        // Only the see-more button id opens the fixed page. Every other id takes the activation
        // path.
        if (R.id.top_open_auth_see_more_btn == clickViewId) {//点击“查看更多”按钮触发跳转web页
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
        } else {//其他直接点击触发跳转
            handleQuickReturnClick(view, sourceView, proceedingJoinPoint);
        }
        return null;
    }
}
