/*
 * Switches the main screen to tab index 3 when the task tab is tapped. onClickBody updates the tab
 * images and clears the brand red dot if it was visible, notifying brand refresh listeners in that
 * case. It then selects the tab, calls checkExpStatus, records curTab and logs the click under two
 * different event names. onClick lets AnnaReceiver intercept first. Otherwise it calls
 * onClickAdvice with an AspectJ join point built from the static part made at class load. A tap on
 * the auth see-more button opens a browser page instead of the body.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.manager.BrandRefrushListenerManager;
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
 * 任务tab点击事件监听器
 */
class LocalTaskTabClickListener implements View.OnClickListener{
    /**
     * Set once when the class loads and reused by every onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity activity;
    LocalTaskTabClickListener(MainActivity target){
        this.activity = target;
    }


    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", LocalTaskTabClickListener.class);
        onClickStaticPart = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$20", "android.view.View", "v", "", "void"), 1458);
    }
    
        static {
        initStaticPart();
    }

    private static final void onClickBody(LocalTaskTabClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.initLocalTabImg(3);
        // redTipsType becomes 1 when this tap clears a visible brand red dot and 0 otherwise. The
        // brand refresh listeners are notified only when the dot was visible.
        if (listener.activity.ivBrandCircleTip.getVisibility() == View.VISIBLE) {
            listener.activity.redTipsType = 1;
            listener.activity.ivBrandCircleTip.setVisibility(View.GONE);
            BrandRefrushListenerManager.getInstance().notifyRefresh();
        } else {
            listener.activity.redTipsType = 0;
        }

        listener.activity.setSelectTab(3);
        listener.activity.checkExpStatus();
        // curTab is assigned only after setSelectTab and checkExpStatus have run with the earlier
        // value still in place.
        listener.activity.curTab = 3;
        // The crash reporter event name differs from the tab name uploaded next, so the two logs
        // use different keys for the same tap.
        CrashReporter.onEvent(listener.activity.mActivity, "temai_tab");
        listener.activity.uploadTabClickEvent("task_tab");
    }

    // 授权页“查看更多”按钮跳转授权说明页，其余点击执行原逻辑
    private static final Object onClickAdvice(LocalTaskTabClickListener listener, View view, JoinPoint joinPoint, AuthPrivacyHelper aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The first join point argument is the tapped view; when it is null, the id check is
        // skipped and the task tab handling runs.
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
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{view}, "V");
            // Returning here keeps the advice and onMethodExit from running for an intercepted
            // click, the same result the other listeners get from an else branch.
            return;
        }
        JoinPoint.StaticPart staticPart = onClickStaticPart;
        // this serves as both this and target of the join point, and view is its single argument.
        Object[] args = new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)};
        onClickAdvice((LocalTaskTabClickListener) args[0], (View) args[1], (JoinPoint) args[2], AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) args[2]);
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$20", this, "onClick", new Object[]{view}, "V");
    }
}
