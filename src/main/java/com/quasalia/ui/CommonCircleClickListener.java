/*
 * Updates MainActivity's red-tip state for a tab click, then forwards the tab's tag type, position
 * and list to tabOnClickEvent with the code 520. onClick lets AnnaReceiver intercept first;
 * otherwise it wraps the view in an AspectJ join point built from a static part prepared at class
 * load. aroundClick then either opens a browser page for one button id or runs performClick.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.manager.CommonRefrushListenerManager;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonCircleClickListener implements View.OnClickListener {

    /**
     * Assigned once by the static initializer; each onClick needs it to build its join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    final MainActivity mainActivity;
    final TabDetailedInfo tabInfo;
    final int position;
    final ArrayList tabList;

    /**
     * Arguments are stored as given, with tabList kept by reference; getTagType is read from
     * tabInfo at click time, not here.
     */
    CommonCircleClickListener(MainActivity activity, TabDetailedInfo tabInfo, int position, ArrayList tabList) {
        this.mainActivity = activity;
        this.tabInfo = tabInfo;
        this.position = position;
        this.tabList = tabList;
    }

    private static final void performClick(CommonCircleClickListener commonCircleClickListener, View view, JoinPoint joinPoint) {
        // 0 is View.VISIBLE, so a visible tip sets redTipsType to 1, hides the tip and notifies
        // refresh listeners; a second click finds it gone and sets 0.
        if (commonCircleClickListener.mainActivity.ivCommonCircleTip.getVisibility() == 0) {
            commonCircleClickListener.mainActivity.redTipsType = 1;
            commonCircleClickListener.mainActivity.ivCommonCircleTip.setVisibility(View.GONE);
            CommonRefrushListenerManager.getInstance().notifyRefresh();
        } else {
            commonCircleClickListener.mainActivity.redTipsType = 0;
        }
        // redTipsType is assigned before this call, so anything reading it during the call sees
        // this click's value.
        commonCircleClickListener.mainActivity.tabOnClickEvent(520, commonCircleClickListener.tabInfo.getTagType(), commonCircleClickListener.position, commonCircleClickListener.mainActivity.getApplicationContext(), commonCircleClickListener.tabList);
    }

    // Clicks on the auth "see more" button open the authorization notice instead of the tab action
    private static final Object aroundClick(CommonCircleClickListener commonCircleClickListener, View view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // Argument 0 is the v passed to Factory.makeJP in onClick, so it is the same view as the
        // view parameter.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        // A null view skips the id check and falls through to the tab action.
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        performClick(commonCircleClickListener, view, proceedingJoinPoint);
        return null;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MainActivity.java", CommonCircleClickListener.class);
        // Describes a public void onClick(View v) under the type name given as a string, which is
        // what the join point's toString shows in aroundClick's first log line.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$16", "android.view.View", "v", "", "void"), 1331);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, the click goes to onIntercept, and neither the tab
        // action nor onMethodExit runs.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
        // Reached only if aroundClick returns normally; an exception from the tab action skips
        // this call.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$16", this, "onClick", new Object[]{v}, "V");
    }
}
