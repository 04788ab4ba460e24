/*
 * Sends a click on one tab to MainActivity.tabOnClickEvent with the code 3 and the tab's tag type,
 * position and list. onClick first asks AnnaReceiver whether to intercept. If not, it builds an
 * AspectJ join point from the static part set at class load, and aroundClick either opens a
 * browser page for one button id or runs performClick.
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

class TabThreeClickListener implements View.OnClickListener {

    /**
     * Assigned by initJoinPoints during class loading and only read afterwards.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity mainActivity;
    final TabDetailedInfo tabInfo;
    final int position;
    final ArrayList tabList;

    /**
     * The fields are final and stored unchanged; the list is shared with the caller, not copied.
     */
    TabThreeClickListener(MainActivity activity, TabDetailedInfo tabInfo, int position, ArrayList tabList) {
        this.mainActivity = activity;
        this.tabInfo = tabInfo;
        this.position = position;
        this.tabList = tabList;
    }

    private static final void performClick(TabThreeClickListener tabThreeClickListener, View view, JoinPoint joinPoint) {
        // The tag type is read when the click happens, so a change to tabInfo after construction
        // is seen here.
        tabThreeClickListener.mainActivity.tabOnClickEvent(3, tabThreeClickListener.tabInfo.getTagType(), tabThreeClickListener.position, tabThreeClickListener.mainActivity.getApplicationContext(), tabThreeClickListener.tabList);
    }

    // Clicks on the auth "see more" button open the authorization notice instead of the tab action
    private static final Object aroundClick(TabThreeClickListener tabThreeClickListener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // Index 0 holds the v that onClick passed to Factory.makeJP.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        // With a null view, the id branch is skipped and the tab action still runs.
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // The auth button's id diverts the click to the browser page and returns without the
            // tab action.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        performClick(tabThreeClickListener, view, proceedingJoinPoint);
        return null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", TabThreeClickListener.class);
        // Registers a public void onClick(View v) execution under the quoted type name; the join
        // point's toString in the first log line reflects it.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$12", "android.view.View", "v", "", "void"), 1227);
    }

    static {
        // Ensures onClickStaticPart is set before any instance is clicked.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // If onMethodEnter returns true, onIntercept receives the click and onClick returns with
        // no tab action and no onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // this is both this and target, and v is the single argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Runs only after aroundClick returns normally.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$12", this, "onClick", new Object[]{v}, "V");
    }
}
