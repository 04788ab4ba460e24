/*
 * Closes the full-screen ad when its close area is tapped. onClick first asks AnnaReceiver whether
 * to take over the call; if it does, onIntercept runs and nothing else happens. Otherwise a join
 * point built from the static part made in initJoinPoints is passed to aroundOnClick. That method
 * either opens a browser page for one specific button id or falls through to onCloseClick.
 * onCloseClick drives the activity's handler, adId and helper methods, so the listener must hold
 * the FullGreenActivity it was created with.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.fhad.ga.FhAdGaController;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.StringUtils;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close-area handler for FullGreenActivity. Clicks pass through a method interceptor and an around
 * step, both keyed by the name com.quasalia.ui.FullGreenActivity$2.
 */
class CloseClickListener implements View.OnClickListener {

    /**
     * Activity whose handler, ad id and navigation helpers the close path drives; set once in the
     * constructor.
     */
    final FullGreenActivity activity;

    CloseClickListener(FullGreenActivity activity) {
        this.activity = activity;
    }

    private static JoinPoint.StaticPart clickJoinPointPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory janusInterceptorFileUtils = new Factory("FullGreenActivity.java", CloseClickListener.class);
        // Describes the execution of a public void onClick(View view); it is built once in the
        // static initializer and reused for every click.
        clickJoinPointPart = janusInterceptorFileUtils.makeSJP("method-execution",janusInterceptorFileUtils.makeMethodSig("1", "onClick", "com.quasalia.ui.FullGreenActivity$2", "android.view.View", "view", "", "void"), 155);
    }

    /**
     * Cancelling all handler callbacks first stops the activity's countdown, which would otherwise
     * also call startMainActivity; the GA report uses index 0 to mark a close-area click.
     */
    private static final void onCloseClick(CloseClickListener oneClickListener, View view, JoinPoint joinPoint) {
        oneClickListener.activity.mHandler.removeCallbacksAndMessages(null);
        CrashReporter.onEvent(oneClickListener.activity, "full_green_ad_close");
        if (oneClickListener.activity.adId != -1) {
            String hostUrl = StringUtils.getOrigin();
        }
        oneClickListener.activity.startMainActivity();
        FhAdGaController.Companion.getInstanceLazy().reportClickJump(oneClickListener.activity.createGaModel(0));

    }

    private static final Object aroundOnClick(CloseClickListener oneClickListener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint handleParamObjectPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + handleParamObjectPoint.toString());
        //拦截点击事件
        View clickView = (View) handleParamObjectPoint.getArgs()[0];
        String declaringTypeName = handleParamObjectPoint.getSignature().getName();
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + declaringTypeName);
        if (clickView != null) {
            final int clickViewId = clickView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
            //拆分，只对页面的查看详情点击阻断
            if (R.id.top_open_auth_see_more_btn == clickViewId) {
                // Returning here skips onCloseClick, so the ad screen and its countdown stay
                // active while the browser page opens.
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }

        // Every other view id, and a null first argument, take the normal close path.
        onCloseClick(oneClickListener, view, handleParamObjectPoint);
        return null;
    }


    @Override
    public void onClick(View view) {
        // the method interceptor may take over the click entirely
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.FullGreenActivity$2", this, "onClick", new Object[]{view}, "V")){
            AnnaReceiver.onIntercept("com.quasalia.ui.FullGreenActivity$2", this, "onClick", new Object[]{view}, "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(clickJoinPointPart, this, this, view);
        aroundOnClick(this, view, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Reached only when the interceptor declined the call, so exit is reported just for clicks
        // that ran aroundOnClick.
        AnnaReceiver.onMethodExit("com.quasalia.ui.FullGreenActivity$2", this, "onClick", new Object[]{view}, "V");
    }
}
