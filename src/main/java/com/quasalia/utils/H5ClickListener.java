/*
 * Click handler for the H5 dialog's refresh text. It reloads the pop-up page through its
 * BottomTipNewUtil owner. Before running, it asks AnnaReceiver whether to intercept the call. It
 * then passes the click through AuthPrivacyHelper's join point, where one specific button opens a
 * fixed page in the browser activity instead of reloading.
 */
package com.quasalia.utils;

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

class H5ClickListener implements View.OnClickListener{
    final BottomTipNewUtil owner;
    H5ClickListener(BottomTipNewUtil owner){
        this.owner = owner;
    }

    private static JoinPoint.StaticPart pointcut;

    private static void initPointcuts() {
        Factory factory = new Factory("BottomTipNewUtil.java", H5ClickListener.class);
        // Built once in the static initializer and reused for every click. It describes onClick's
        // execution, and Factory.makeJP pairs it with each View argument.
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.utils.BottomTipNewUtil$2", "android.view.View", "v", "", "void"), 1280);
    }

    static {
        initPointcuts();
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept runs and the normal handling, including the
        // exit notification, is skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.utils.BottomTipNewUtil$2", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.utils.BottomTipNewUtil$2", this, "onClick", new Object[]{v}, "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
        AuthPrivacyHelper aspectOf = AuthPrivacyHelper.getInstance();
        aroundClick(this, v, joinPoint, aspectOf, (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.utils.BottomTipNewUtil$2", this, "onClick", new Object[]{v}, "V");
    }

    private static final Object aroundClick(H5ClickListener theSelf, View v, JoinPoint joinPoint, AuthPrivacyHelper aspectOf, ProceedingJoinPoint joinPoint2) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + joinPoint2.toString());
        View v2 = (View) joinPoint2.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + joinPoint2.getSignature().getName());
        if (v2 == null) {
            clickH5Action(theSelf, v, joinPoint2);
            return null;
        }
        int clickViewId = v2.getId();
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
        // Only the auth see-more button opens the browser page through the IActivityJump proxy.
        // Any other view, or a null view, reloads the H5 dialog.
        if (R.id.top_open_auth_see_more_btn != clickViewId) {
            clickH5Action(theSelf, v, joinPoint2);
        } else {
            QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
        }
        return null;
    }

    private static final void clickH5Action(H5ClickListener theSelf, View view, JoinPoint joinPoint) {
        theSelf.owner.loadH5Dialog();
    }
}
