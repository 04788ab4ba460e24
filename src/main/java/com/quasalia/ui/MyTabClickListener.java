/*
 * Runs MainActivity's tab-tip check and then forwards the tab's tag type, position and list to
 * tabOnClickEvent with the code 4. After that it posts an event-bus flag. onClick lets
 * AnnaReceiver intercept first; otherwise it builds an AspectJ join point from the static part
 * prepared at class load, and aroundClick diverts one button id to a browser page.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.utils.EventBusHelper2;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyTabClickListener implements View.OnClickListener {
    /**
     * Filled by the static initializer before any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity mainActivity;
    final TabDetailedInfo tabInfo;
    final int position;
    final ArrayList tabList;

    /**
     * Nothing is copied: the activity, tab info and list are read again on every click.
     */
    MyTabClickListener(MainActivity activity, TabDetailedInfo tabInfo, int position, ArrayList tabList) {
        this.mainActivity = activity;
        this.tabInfo = tabInfo;
        this.position = position;
        this.tabList = tabList;
    }

    private static final void performClick(MyTabClickListener myTabClickListener, View view, JoinPoint joinPoint) {
        // The tip check runs before tabOnClickEvent, so any tip state it changes is already in
        // place when the tab event is handled.
        myTabClickListener.mainActivity.checkMyTabTipStatus();
        myTabClickListener.mainActivity.tabOnClickEvent(4, myTabClickListener.tabInfo.getTagType(), myTabClickListener.position, myTabClickListener.mainActivity.getApplicationContext(), myTabClickListener.tabList);
        // Posted only after tabOnClickEvent returns, on every click that reaches performClick.
        EventBusHelper2.getInstance().postFlag("event_bus_key_click_my_tab");
    }

    // Clicks on the auth "see more" button open the authorization notice instead of the tab action
    private static final Object aroundClick(MyTabClickListener myTabClickListener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // A match returns before performClick, so the tip check, the tab event and the flag
            // are all skipped for that button.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        // The view parameter and the join point are passed along, but performClick works only from
        // the listener's stored fields.
        performClick(myTabClickListener, view, proceedingJoinPoint);
        return null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", MyTabClickListener.class);
        // Modifier string "1" is the public flag; the signature names the method onClick with one
        // View parameter v and a void return.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$13", "android.view.View", "v", "", "void"), 1242);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // A true result from onMethodEnter ends the click here, after onIntercept, with no
        // onMethodExit call.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Skipped if aroundClick throws.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$13", this, "onClick", new Object[]{v}, "V");
    }
}
