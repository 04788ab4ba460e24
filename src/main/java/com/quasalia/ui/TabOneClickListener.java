/*
 * Passes a click on one tab to MainActivity.tabOnClickEvent with the code 1, the tab's tag type,
 * its position, the application context and the tab list. onClick checks AnnaReceiver first and
 * returns early on intercept. Otherwise it creates an AspectJ join point from the static part
 * prepared at class load, and aroundClick sends one button id to a browser page instead of running
 * performClick.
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

class TabOneClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and reused for every click on every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity mainActivity;
    final TabDetailedInfo tabInfo;
    final int position;
    final ArrayList tabList;

    /**
     * Only stores the references; no checks are made, so a null tabInfo fails at click time in
     * getTagType.
     */
    TabOneClickListener(MainActivity activity, TabDetailedInfo tabInfo, int position, ArrayList tabList) {
        this.mainActivity = activity;
        this.tabInfo = tabInfo;
        this.position = position;
        this.tabList = tabList;
    }

    private static final void performClick(TabOneClickListener tabOneClickListener, View view, JoinPoint joinPoint) {
        // The application context is passed rather than the activity itself; the code 1 is fixed
        // for this listener.
        tabOneClickListener.mainActivity.tabOnClickEvent(1, tabOneClickListener.tabInfo.getTagType(), tabOneClickListener.position, tabOneClickListener.mainActivity.getApplicationContext(), tabOneClickListener.tabList);
    }

    // Clicks on the auth "see more" button open the authorization notice instead of the tab action
    private static final Object aroundClick(TabOneClickListener tabOneClickListener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // Taken from the join point's arguments, which hold exactly the v passed in by onClick.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        // Null views skip the id comparison and still reach performClick.
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // The button match returns null at once, so tabOnClickEvent is not called for that
            // view.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        performClick(tabOneClickListener, view, proceedingJoinPoint);
        return null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", TabOneClickListener.class);
        // The signature describes a public onClick(View v) returning void, with the declaring type
        // given as a string.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$10", "android.view.View", "v", "", "void"), 1199);
    }

    static {
        // Runs at class load, so the static part exists before the first onClick.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // A true result diverts the click to onIntercept; the rest of onClick, including
        // onMethodExit, is skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // this serves as both this and target, with v as the only argument that aroundClick reads
        // back.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Not reached if aroundClick throws.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$10", this, "onClick", new Object[]{v}, "V");
    }
}
