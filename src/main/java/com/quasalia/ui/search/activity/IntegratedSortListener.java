/*
 * Handles a click that turns the integrated-sort status of NativeSearchResultCategoryActivity off
 * and closes its popup. Each click is first offered to AnnaReceiver, which may claim it and stop
 * there. Otherwise a join point is built from a static part made once at class load and handed to
 * an around advice. That advice opens a browser page for the authorization see-more button and
 * runs the body for any other view.
 */
package com.quasalia.ui.search.activity;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class IntegratedSortListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer and shared by all instances. Per-click data lives only
     * in the JoinPoint that onClick creates.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * The owning activity. The body calls updateSortIntegratedStatus on it and dismisses its
     * popupWindow, so it must be non-null.
     */
    final NativeSearchResultCategoryActivity activity;

    static {
        // Runs at class load, so the static part exists before the first onClick.
        initStaticParts();
    }

    IntegratedSortListener(NativeSearchResultCategoryActivity activity) {
        this.activity = activity;
    }

    // Builds the AspectJ join point describing onClick
    private static void initStaticParts() {
        Factory factory;
        // The signature names the type "...NativeSearchResultCategoryActivity$4", one View
        // parameter named view and a void return. The same type string is used in every
        // AnnaReceiver call below.
        onClickStaticPart = (factory = new Factory("NativeSearchResultCategoryActivity.java", IntegratedSortListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$4",
                "android.view.View", "view", "", "void"), 1155);
    }

    /**
     * Unlike the other sort options, this one sets no sort type, flags no fragment and calls no
     * getLabel. It clears the integrated status with false and closes the popup.
     */
    private static final void onClickBody(IntegratedSortListener listener, View view, JoinPoint joinPoint) {
        listener.activity.updateSortIntegratedStatus(false);
        // popupWindow has no null check here, so it must exist whenever this listener fires.
        listener.activity.popupWindow.dismiss();
    }

    // The privacy "see more" button opens the authorization notice instead of the normal click
    private static final Object onClickAroundAdvice(IntegratedSortListener listener, View view, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // Reads back the clicked view passed into the join point. A null view skips the id test
        // and runs the body directly.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // Only this id takes the browser path and returns without running the body; every
            // other id reaches onClickBody.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        onClickBody(listener, view, proceedingJoinPoint);
        // The returned null is ignored by onClick.
        return null;
    }

    @Override
    public void onClick(View view) {
        // If onMethodEnter returns true, onIntercept receives the same arguments and the method
        // returns. No join point, advice, body or onMethodExit runs.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$4", this,
                "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$4", this,
                    "onClick", new Object[]{view}, "V");
            return;
        }
        // Created per click, with this listener as this and target and view as the only argument.
        // The cast below relies on makeJP returning a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAroundAdvice(this, view, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // This runs only after the advice returns normally; an exception from the body means
        // onMethodExit is not called.
        AnnaReceiver.onMethodExit("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$4", this,
                "onClick", new Object[]{view}, "V");
    }

}
