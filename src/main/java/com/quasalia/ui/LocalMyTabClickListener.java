/*
 * Handles a tap on the my tab, at tab image index 4. onClickBody calls setCurMyTab, updates the
 * tab images, posts a click flag on the event bus, calls checkMyTabTipStatus and logs the click
 * twice. Unlike the home tab listener, it does not call setSelectTab or assign curTab itself.
 * onClick lets AnnaReceiver intercept first. Otherwise it builds an AspectJ join point from the
 * static part made at class load and calls onClickAdvice, which sends a tap on the auth see-more
 * button to a browser page and every other tap to onClickBody.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.utils.EventBusHelper2;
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
 * 我的tab点击事件监听器
 */
class LocalMyTabClickListener implements View.OnClickListener{
    /**
     * Assigned once at class load by the static initializer and shared by every instance for
     * building join points.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity activity;
    LocalMyTabClickListener(MainActivity target){
        this.activity = target;
    }


    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", LocalMyTabClickListener.class);
        onClickStaticPart = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$21", "android.view.View", "v", "", "void"), 1480);
    }

    static {
        initStaticPart();
    }

    private static final void onClickBody(LocalMyTabClickListener listener, View view, JoinPoint joinPoint) {
        // setCurMyTab runs before the tab images are redrawn for index 4 and before the bus flag
        // is posted.
        listener.activity.setCurMyTab();
        listener.activity.initLocalTabImg(4);
        // Subscribers to this flag are notified on every my tab tap, before checkMyTabTipStatus
        // runs.
        EventBusHelper2.getInstance().postFlag("event_bus_key_click_my_tab");
        listener.activity.checkMyTabTipStatus();
        CrashReporter.onEvent(listener.activity.mActivity, "my");
        listener.activity.uploadTabClickEvent("my_tab");
    }

    // 授权页“查看更多”按钮跳转授权说明页，其余点击执行原逻辑
    private static final Object onClickAdvice(LocalMyTabClickListener listener, View view, JoinPoint joinPoint, AuthPrivacyHelper aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // getArgs()[0] is the view given to onClick; a null view bypasses the id check and runs
        // the my tab handling.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // A tap on the auth see-more button opens the authorization notice page and returns,
            // so the tab handling is skipped.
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
        // A true result from onMethodEnter routes the click to onIntercept only, with no advice
        // and no onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$21", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$21", this, "onClick", new Object[]{view}, "V");
        } else {
            JoinPoint.StaticPart staticPart = onClickStaticPart;
            // The join point holds this as this and target, and view as its single argument.
            Object[] args = new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)};
            onClickAdvice((LocalMyTabClickListener) args[0], (View) args[1], (JoinPoint) args[2], AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) args[2]);
            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$21", this, "onClick", new Object[]{view}, "V");
        }
    }
}
