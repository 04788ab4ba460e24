/*
 * Switches the main screen to tab index 0 when the home tab is tapped. onClickBody updates the tab
 * images and clears the home red dot if it was visible, notifying refresh listeners in that case.
 * It then selects the tab, shows the notification dialog, shows a pending dialog once when
 * isNeedClickShow is set, calls checkExpStatus, records curTab and logs events. onClick lets
 * AnnaReceiver intercept first; otherwise it goes through onClickAdvice with an AspectJ join
 * point. There, a tap on the auth see-more button opens a browser page instead of the body.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.helper.dialog.DialogHelper;
import com.quasalia.manager.CgfRefrushListenerManager;
import com.talvotix.manager.diaog.DialogManager;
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
 * 首页tab点击事件
 */
class HomeTabClickListener implements View.OnClickListener{
    /**
     * Built by the static initializer at class load, so it is ready before any click builds a join
     * point from it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity activity;
    HomeTabClickListener(MainActivity target){
        this.activity = target;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", HomeTabClickListener.class);
        onClickStaticPart = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$17", "android.view.View", "v", "", "void"), 1401);
    }
    static {
        initStaticPart();
    }
    private static final void onClickBody(HomeTabClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.initLocalTabImg(0);
        // redTipsType records whether this tap cleared a visible home red dot: 1 if it was
        // visible, otherwise 0. Refresh listeners are notified only in the first case.
        if (listener.activity.ivHomeCircleTip.getVisibility() == View.VISIBLE) {
            listener.activity.redTipsType = 1;
            listener.activity.ivHomeCircleTip.setVisibility(View.GONE);
            CgfRefrushListenerManager.getInstance().notifyRefresh();
        } else {
            listener.activity.redTipsType = 0;
        }

        listener.activity.setSelectTab(0);
        DialogHelper.getInstance().showNotificationDialog(listener.activity.mActivity);
        // The flag is cleared before showDialog, so a pending dialog is shown on at most one home
        // tab tap until something sets the flag again.
        if (listener.activity.isNeedClickShow) {
            listener.activity.isNeedClickShow = false;
            DialogManager.getInstance().showDialog();
        }

        listener.activity.checkExpStatus();
        // curTab is assigned after setSelectTab and checkExpStatus, so if those calls read curTab
        // they still see the previous tab index.
        listener.activity.curTab = 0;
        CrashReporter.onEvent(listener.activity.mActivity, "home");
        listener.activity.uploadTabClickEvent("home_tab");
    }

    // 授权页“查看更多”按钮跳转授权说明页，其余点击执行原逻辑
    private static final Object onClickAdvice(HomeTabClickListener listener, View view, JoinPoint joinPoint, AuthPrivacyHelper aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The join point's first argument is the tapped view; when it is null, the id check is
        // skipped and the home tab handling runs.
        View clickedView = (View)proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // A tap on the auth see-more button opens the authorization notice page and returns
            // without switching tabs.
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
        // When onMethodEnter returns true, only onIntercept runs; the tab switch and onMethodExit
        // are skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{view}, "V");
        } else {
            JoinPoint.StaticPart staticPart = onClickStaticPart;
            // this is passed as both this and target, and view is the single argument that the
            // advice reads back.
            Object[] args = new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)};
            onClickAdvice((HomeTabClickListener) args[0], (View) args[1], (JoinPoint) args[2], AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) args[2]);
            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$17", this, "onClick", new Object[]{view}, "V");
        }
    }
}
