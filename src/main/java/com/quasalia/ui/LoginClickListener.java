/*
 * Handles a click on a login tab of MainActivity by running it through an AspectJ-style around
 * step before the real work. onClick first asks AnnaReceiver whether to intercept. If it does, the
 * intercept is reported and the method returns with nothing else done. Otherwise a join point is
 * built from the static part prepared once at class load. aspectOnClick then either opens a
 * browser page for the authorization see-more button or falls through to handleLoginClick, which
 * calls back into MainActivity with the tab info, index and list captured at construction.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.entity.TabDetailedInfo;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginClickListener implements View.OnClickListener {
    final MainActivity activity;
    final TabDetailedInfo info;
    final int index;
    /**
     * Raw list handed unchanged to MainActivity.tabOnClickEvent on every click that is not
     * diverted.
     */
    final ArrayList list;

    LoginClickListener(MainActivity activity, TabDetailedInfo info, int index, ArrayList list) {
        this.activity = activity;
        this.info = info;
        this.index = index;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // joinPoint is non-null here because the static block assigns it when the class loads,
        // before any instance can exist; the view becomes the join point's only argument.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aspectOnClick(this, v, point, AspectJFix.aspectOf(), (ProceedingJoinPoint) point);
        // Reached only on the non-intercepted path; an intercepted click returns before the exit
        // hook.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$9", this, "onClick", new Object[]{v}, "V");
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MainActivity.java", LoginClickListener.class);
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$9", "android.view.View", "v", "", "void"), 1182);
    }

    private static final void handleLoginClick(LoginClickListener listener, View view, JoinPoint loginClickListenerJoinPoint) {
        // getIsNative() == 1 becomes a boolean, so any other value, including 0, passes false.
        listener.activity.onTbFhClickLogin(listener.info.getIsNative() == 1);
        // Passes 1 as the first argument, where TabClickListener passes 0 for the same call.
        listener.activity.tabOnClickEvent(1, listener.info.getTagType(), listener.index, listener.activity.getApplicationContext(), listener.list);
    }

    // Clicks on the authorization "see more" button open the notice page instead of the tab action
    private static final Object aspectOnClick(LoginClickListener linsener, View view, JoinPoint loginClickListenerJoinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The clicked view is read back from the join point's first argument, which is the View
        // given to onClick.
        View cavityView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (cavityView != null) {
            int clickViewId = cavityView.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
            // Only this one button id is diverted; a null view or any other id, including NO_ID,
            // goes on to handleLoginClick.
            if (R.id.top_open_auth_see_more_btn == clickViewId) {
                String authorizationNoticeUrl = "https://oauth.m.taobao.com/authorization-notice.html";
                // The jump goes through a proxy for IActivityJump obtained from QuavolixDilutions,
                // with empty strings for the other two parameters.
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(authorizationNoticeUrl, "", "");
                return null;
            }
        }
        handleLoginClick(linsener, view, proceedingJoinPoint);
        return null;
    }

    /**
     * Static part for onClick's join point, set once by initJoinPoint from the static block and
     * shared by all instances.
     */
    private static JoinPoint.StaticPart joinPoint;
}
