/*
 * Handles a click on the home tab of MainActivity with the same interception and join-point flow
 * as the login tab listener. onClick lets AnnaReceiver intercept first. Otherwise it builds a join
 * point, and aspectOnClick either opens the authorization notice page for the see-more button or
 * calls handleTabClick. handleTabClick sets MainActivity's red-tip state from the visibility of
 * the home circle tip, then calls tabOnClickEvent with 0 as the first argument and the info, index
 * and list captured at construction.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.manager.CgfRefrushListenerManager;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TabClickListener implements View.OnClickListener {
    final TabDetailedInfo info;
    final int index;
    final ArrayList list;
    final MainActivity activity;

    TabClickListener(MainActivity activity, TabDetailedInfo info, int index, ArrayList list) {
        this.activity = activity;
        this.info = info;
        this.index = index;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // joinPoint was assigned by the static block at class load; the view becomes the join
        // point's only argument and is read back in aspectOnClick.
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aspectOnClick(this, v, point, AspectJFix.aspectOf(), (ProceedingJoinPoint) point);
        // Reached only when the enter hook did not intercept.
        AnnaReceiver.onMethodExit("com.quasalia.ui.MainActivity$8", this, "onClick", new Object[]{v}, "V");
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MainActivity.java", TabClickListener.class);
        // Built once per class, and every click reuses the resulting static part.
        joinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.quasalia.ui.MainActivity$8", "android.view.View", "v", "", "void"), 1152);
    }

    private static final void handleTabClick(TabClickListener linsener, View view, JoinPoint linsenerJoinPoint) {
        //统计要在这里前面，否则小红点类型未改变就统计
		if (linsener.activity.ivHomeCircleTip.getVisibility() == View.VISIBLE) {
			linsener.activity.redTipsType = 1;
			linsener.activity.ivHomeCircleTip.setVisibility(View.GONE);
			// notifyRefresh on the shared manager instance fires only when a tip was actually
			// hidden, not on every tab click.
			CgfRefrushListenerManager.getInstance().notifyRefresh();
		} else {
			linsener.activity.redTipsType = 0;
		}
        // Passes 0 as the first argument, where the login listener passes 1 for the same
        // parameter.
        linsener.activity.tabOnClickEvent(0, linsener.info.getTagType(), linsener.index, linsener.activity.getApplicationContext(), linsener.list);
    }

    // Clicks on the authorization "see more" button open the notice page instead of the tab action
    private static final Object aspectOnClick(TabClickListener linsener, View view, JoinPoint linsenerJoinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        View cavityView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (cavityView != null) {
            int clickViewId = cavityView.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
            // Only this button id is diverted, and for it the red-tip update is skipped entirely;
            // a null view or any other id goes to handleTabClick.
            if (R.id.top_open_auth_see_more_btn == clickViewId) {
                String authorizationNoticeUrl = "https://oauth.m.taobao.com/authorization-notice.html";
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(authorizationNoticeUrl, "", "");
                return null;
            }
        }
        handleTabClick(linsener, view, proceedingJoinPoint);
        return null;
    }

    /**
     * Shared by all instances and null until the static block runs.
     */
    private static JoinPoint.StaticPart joinPoint;
}
