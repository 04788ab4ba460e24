/*
 * Handles clicks on the cart screen's back button. Each click first goes to AnnaReceiver, and when
 * onMethodEnter returns true the click is handed to onIntercept and nothing else happens.
 * Otherwise a join point for onClick is built from the static part, and handleClick reads the
 * clicked view back out of its arguments. The see-more button on the authorization page opens a
 * fixed notice page and leaves the screen open. Every other click, including one with a null view,
 * finishes the CartActivity passed in at construction.
 */
package com.quasalia.ui.cart;

import android.view.View;

import com.quasalia.R;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    final CartActivity cartActivity;

    static {
        // Built once per class load, so every click reuses the same static part rather than
        // rebuilding the method signature.
        Factory factory = new Factory("CartActivity.java", BackClickListener.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.cart.CartActivity$1", "android.view.View", "v", "", "void"), 273);
    }

    BackClickListener(CartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onClick(View v) {
        // The class name, method name, argument array and "V" signature passed here are the same
        // ones given to onIntercept and onMethodExit, so all three calls describe the same method.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.cart.CartActivity$1", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.cart.CartActivity$1", this, "onClick", new Object[]{v}, "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        handleClick(joinPoint);
        // Reached only on the non-intercepted path, after handleClick has either opened the page
        // or finished the activity.
        AnnaReceiver.onMethodExit("com.quasalia.ui.cart.CartActivity$1", this, "onClick", new Object[]{v}, "V");
    }

    private void handleClick(JoinPoint joinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + joinPoint.toString());
        // The clicked view is taken from the join point's first argument, which is the v given to
        // makeJP in onClick.
        View clickView = (View) joinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + joinPoint.getSignature().getName());
        if (clickView != null) {
            int id = clickView.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            //授权页的“查看更多”按钮跳转到授权说明页，不关闭页面
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return;
            }
        }
        finishActivity();
    }

    public void finishActivity(){
        cartActivity.finish();
    }

}
