/*
 * Switches the main screen to tab index 1 when this tab is tapped. onClickBody updates the tab
 * images, calls onTbFhClickLogin with true, selects the tab, calls checkExpStatus, records curTab
 * and uploads the tab click. Unlike the other tab listeners, it logs no crash reporter event.
 * onClick lets AnnaReceiver intercept first. Otherwise it calls onClickAdvice with an AspectJ join
 * point built from the static part made at class load, and a tap on the auth see-more button opens
 * a browser page instead of the body.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 淘宝tab点击事件监听器
 */
class TaobaoTabClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer, which runs at class load before any instance handles a click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity activity;
    TaobaoTabClickListener(MainActivity target){
        this.activity = target;
    }


    static {
        // The initializer can appear before the method it calls because Java resolves static
        // methods regardless of where they are declared.
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", TaobaoTabClickListener.class);
        onClickStaticPart = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$18", "android.view.View", "v", "", "void"), 1427);
    }

    private static final void onClickBody(TaobaoTabClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.initLocalTabImg(1);
        // Here the login hook runs after the tab images are updated, whereas the rebate listener
        // calls its hook first.
        listener.activity.onTbFhClickLogin(true);
        listener.activity.setSelectTab(1);
        listener.activity.checkExpStatus();
        // curTab is assigned only after setSelectTab and checkExpStatus have run.
        listener.activity.curTab = 1;
        listener.activity.uploadTabClickEvent("taobao_tab");
    }

    // 授权页“查看更多”按钮跳转授权说明页，其余点击执行原逻辑
    private static final Object onClickAdvice(TaobaoTabClickListener listener, View view, JoinPoint joinPoint, AuthPrivacyHelper aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The first join point argument is the tapped view; when it is null, the id check is
        // skipped and the tab handling runs.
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
        // When onMethodEnter returns true, onIntercept handles the click and both the advice and
        // onMethodExit are skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{view}, "V");
        } else {
            JoinPoint.StaticPart staticPart = onClickStaticPart;
            // this is both this and target of the join point, and view is the single argument the
            // advice reads back.
            Object[] args = new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)};
            onClickAdvice((TaobaoTabClickListener) args[0], (View) args[1], (JoinPoint) args[2], AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) args[2]);
            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$18", this, "onClick", new Object[]{view}, "V");
        }
    }
}
