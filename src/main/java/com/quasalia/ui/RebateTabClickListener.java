/*
 * Switches the main screen to tab index 2 when the rebate tab is tapped. onClickBody first calls
 * onStoreFhClickLogin, then updates the tab images, selects the tab, calls checkExpStatus, records
 * curTab and logs the click. When a usable bubble URL and bubble view exist, it also copies the
 * URL into the session and hides the bubble. onClick lets AnnaReceiver intercept first. Otherwise
 * it routes through onClickAdvice with an AspectJ join point, where a tap on the auth see-more
 * button opens a browser page instead.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.utils.StringCheckUtil;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 返利tab点击事件监听器
 */
class RebateTabClickListener implements View.OnClickListener{
    /**
     * Built once at class load by the static initializer, so it is ready before any click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity activity;
    RebateTabClickListener(MainActivity target){
        this.activity = target;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", RebateTabClickListener.class);
        onClickStaticPart = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$19", "android.view.View", "v", "", "void"), 1439);
    }
        static {
        initStaticPart();
    }
    private static final void onClickBody(RebateTabClickListener listener, View view, JoinPoint joinPoint) {
        // onStoreFhClickLogin runs before any tab state changes, ahead of the image update and tab
        // selection.
        listener.activity.onStoreFhClickLogin();
        listener.activity.initLocalTabImg(2);
        listener.activity.setSelectTab(2);
        listener.activity.checkExpStatus();
        // curTab changes only after setSelectTab and checkExpStatus have run.
        listener.activity.curTab = 2;
        CrashReporter.onEvent(listener.activity.mActivity, "qzf");
        // Both the session update and the hide run only when isValidText accepts the URL and
        // mImgBubble is not null. If either check fails, the bubble stays as it is and the session
        // is left unchanged.
        if (StringCheckUtil.isValidText(listener.activity.bubbleImgUrl) && listener.activity.mImgBubble != null) {
            listener.activity.mSession.setBubbleImgUrl(listener.activity.bubbleImgUrl);
            listener.activity.mImgBubble.setVisibility(View.GONE);
        }

        listener.activity.uploadTabClickEvent("rebate_tab");
    }

    // 授权页“查看更多”按钮跳转授权说明页，其余点击执行原逻辑
    private static final Object onClickAdvice(RebateTabClickListener listener, View view, JoinPoint joinPoint, AuthPrivacyHelper aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // getArgs()[0] is the view passed to onClick; a null view skips the id check and runs the
        // rebate tab handling.
        View clickedView = (View)proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // A tap on the auth see-more button opens the authorization notice page and returns
            // before the tab switch.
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
        // A true result from onMethodEnter hands the click to onIntercept alone, skipping the
        // advice and onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{view}, "V");
        } else {
            JoinPoint.StaticPart staticPart = onClickStaticPart;
            // The join point carries this as this and target, and view as its single argument.
            Object[] args = new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)};
            onClickAdvice((RebateTabClickListener) args[0], (View) args[1], (JoinPoint) args[2], AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) args[2]);
            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$19", this, "onClick", new Object[]{view}, "V");
        }
    }
}
