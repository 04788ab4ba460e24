/*
 * Runs MainActivity.onStoreFhClickLogin and then forwards the tab's tag type, position and list to
 * tabOnClickEvent with the code 2. onClick gives AnnaReceiver the first chance to intercept.
 * Otherwise it wraps the view in an AspectJ join point from the static part made at class load,
 * and aroundClick diverts one button id to a browser page.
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

class TabTwoLoginClickListener implements View.OnClickListener {
    /**
     * Set once by the static block; every onClick depends on it.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity mainActivity;
    final TabDetailedInfo tabInfo;
    final int position;
    final ArrayList tabList;

    /**
     * The references are kept as passed, so each click acts on the current state of the same
     * activity and list.
     */
    TabTwoLoginClickListener(MainActivity activity, TabDetailedInfo tabInfo, int position, ArrayList tabList) {
        this.mainActivity = activity;
        this.tabInfo = tabInfo;
        this.position = position;
        this.tabList = tabList;
    }

    private static final void performClick(TabTwoLoginClickListener tabTwoLoginClickListener, View view, JoinPoint joinPoint) {
        // onStoreFhClickLogin runs before tabOnClickEvent, so its effects are in place when the
        // tab event is handled; if it throws, the tab event does not run.
        tabTwoLoginClickListener.mainActivity.onStoreFhClickLogin();
        tabTwoLoginClickListener.mainActivity.tabOnClickEvent(2, tabTwoLoginClickListener.tabInfo.getTagType(), tabTwoLoginClickListener.position, tabTwoLoginClickListener.mainActivity.getApplicationContext(), tabTwoLoginClickListener.tabList);
    }

    // Clicks on the auth "see more" button open the authorization notice instead of the tab action
    private static final Object aroundClick(TabTwoLoginClickListener tabTwoLoginClickListener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // This is the v from onClick, taken from the join point's argument array.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        // A null view bypasses the id check and goes to performClick.
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // For the auth button, both onStoreFhClickLogin and tabOnClickEvent are skipped.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        performClick(tabTwoLoginClickListener, view, proceedingJoinPoint);
        return null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", TabTwoLoginClickListener.class);
        // The method signature is public void onClick(View v) under the quoted declaring type
        // name.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$11", "android.view.View", "v", "", "void"), 1214);
    }

    static {
        // Class loading runs this first, so onClickStaticPart is never null in onClick.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // A true result from onMethodEnter routes the click to onIntercept and stops; onMethodExit
        // is not called on that path.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // this is both this and target, and v is the only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Skipped when aroundClick throws.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$11", this, "onClick", new Object[]{v}, "V");
    }
}
