/*
 * Handles a tap on the main screen's image bubble. It reports the bubble type, URL and current
 * login state to MainActivity, copies the activity's bubble URL into the session, hides the bubble
 * and logs a stat event. onClick first asks AnnaReceiver.onMethodEnter whether to intercept, and
 * if so only onIntercept runs. Otherwise it builds an AspectJ join point from the static part
 * prepared at class load and passes it to onClickAdvice. The advice sends a tap on the auth
 * see-more button to a browser page and every other tap to onClickBody.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.quasalia.utils.StatEventUtil;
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
 * 气泡图标点击事件监听器
 */
class BubbleImgClickListener implements View.OnClickListener{
    /**
     * Built once by the static initializer when the class loads, so it is already set before the
     * first click; every onClick reuses it to make a fresh join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity activity;
    /**
     * Bubble type and URL are captured at construction and passed unchanged to onClickImgBubble on
     * each tap.
     */
    final int type;
    final String url;
    BubbleImgClickListener(MainActivity target, int type, String url){
        this.activity = target;
        this.type = type;
        this.url = url;
    }


    private static void initStaticPart() {
        Factory factory = new Factory("MainActivity.java", BubbleImgClickListener.class);
        // The declaring type string in this signature is the same one onClick passes to
        // AnnaReceiver, so both describe the same method.
        onClickStaticPart = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$7", "android.view.View", "v", "", "void"), 872);
    }

    static {
        initStaticPart();
    }

    private static final void onClickBody(BubbleImgClickListener listener, View view, JoinPoint joinPoint) {
        // Login state is read from the session at click time rather than at construction, so it
        // reflects the current session.
        listener.activity.onClickImgBubble(listener.type, listener.url, listener.activity.mSession.isLogin());
        listener.activity.mSession.setBubbleImgUrl(listener.activity.bubbleImgUrl);
        listener.activity.mImgBubble.setVisibility(View.GONE);
        CrashReporter.onEvent(listener.activity.mActivity, StatEventUtil.IMGBUBBLE_CLICK);
    }

    // 授权页“查看更多”按钮跳转授权说明页，其余点击执行原逻辑
    private static final Object onClickAdvice(BubbleImgClickListener listener, View view, JoinPoint joinPoint, AuthPrivacyHelper aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The join point's only argument is the View given to onClick, so this is the same object
        // as view; a null view skips the id check and falls through to onClickBody.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // Only the auth see-more button is diverted: the IActivityJump proxy opens the
            // authorization notice page and the method returns without running onClickBody.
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
        // When onMethodEnter returns true, the click goes to onIntercept, and neither the advice
        // nor onMethodExit runs.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$7", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$7", this, "onClick", new Object[]{view}, "V");
        } else {
            JoinPoint.StaticPart staticPart = onClickStaticPart;
            // The join point carries this as both this and target, and view as its single
            // argument, which onClickAdvice reads back through getArgs()[0].
            Object[] args = new Object[]{this, view, Factory.makeJP(staticPart, this, this, view)};
            onClickAdvice((BubbleImgClickListener) args[0], (View) args[1], (JoinPoint) args[2], AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) args[2]);
            // onMethodExit runs only after the advice returns normally; an exception thrown from
            // the body skips it.
            AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$7", this, "onClick", new Object[]{view}, "V");
        }
    }
}
