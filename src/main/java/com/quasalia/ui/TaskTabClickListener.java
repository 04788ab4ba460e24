/*
 * Records whether MainActivity's brand tip is showing in redTipsType, runs the activity's task-tab
 * logic, and then forwards the tab's tag type, position and list to tabOnClickEvent with the code
 * 6. onClick lets AnnaReceiver intercept first. Otherwise it builds an AspectJ join point from a
 * static part prepared at class load, and aroundClick diverts one button id to a browser page
 * before performClick is reached.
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

class TaskTabClickListener implements View.OnClickListener {

    /**
     * Initialised once during class loading and shared by every instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity mainActivity;
    final TabDetailedInfo tabInfo;
    final int position;
    final ArrayList tabList;

    /**
     * The references are stored without copies or null checks.
     */
    TaskTabClickListener(MainActivity activity, TabDetailedInfo tabInfo, int position, ArrayList tabList) {
        this.mainActivity = activity;
        this.tabInfo = tabInfo;
        this.position = position;
        this.tabList = tabList;
    }

    private static final void performClick(TaskTabClickListener taskTabClickListener, View view, JoinPoint joinPoint) {
        // A missing tip view counts the same as a hidden one and yields 0; only a non-null tip at
        // View.VISIBLE (0) yields 1. Unlike the circle-tip listener, the tip is left visible.
        if (taskTabClickListener.mainActivity.ivBrandCircleTip == null || taskTabClickListener.mainActivity.ivBrandCircleTip.getVisibility() != 0) {
            taskTabClickListener.mainActivity.redTipsType = 0;
        } else {
            taskTabClickListener.mainActivity.redTipsType = 1;
        }
        // redTipsType is already set when onTaskTabClickLogic and tabOnClickEvent run, so either
        // can read this click's value.
        taskTabClickListener.mainActivity.onTaskTabClickLogic();
        taskTabClickListener.mainActivity.tabOnClickEvent(6, taskTabClickListener.tabInfo.getTagType(), taskTabClickListener.position, taskTabClickListener.mainActivity.getApplicationContext(), taskTabClickListener.tabList);
    }

    // Clicks on the auth "see more" button open the authorization notice instead of the tab action
    private static final Object aroundClick(TaskTabClickListener taskTabClickListener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // Index 0 is the v passed to Factory.makeJP in onClick.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        // A null view cannot match the button id, so it proceeds to performClick.
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // The match returns early, so redTipsType stays as it was and no task-tab logic runs.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        performClick(taskTabClickListener, view, proceedingJoinPoint);
        return null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", TaskTabClickListener.class);
        // Describes a public void onClick(View v) under the quoted declaring type; the join
        // point's toString in the first log line uses it.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$14", "android.view.View", "v", "", "void"), 1275);
    }

    static {
        // Ensures the static part exists before the first click is handled.
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, the click is passed to onIntercept and onClick returns
        // with no tab action and no onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // this is both this and target, and v is the sole argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Runs only if aroundClick does not throw.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$14", this, "onClick", new Object[]{v}, "V");
    }
}
