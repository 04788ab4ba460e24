/*
 * Handles a click that sets NativeSearchResultCategoryActivity to the "total_sales_des" sort: it
 * stores the sort type, flags the current category fragment, calls getLabel(1) and dismisses the
 * popup. AnnaReceiver sees each click first and may intercept it. Otherwise a join point built
 * from a static part, prepared once at class load, goes through an around advice. That advice
 * opens a browser page for the authorization see-more button and runs the sort body for every
 * other view.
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

class SalesSortListener implements View.OnClickListener {
    /**
     * Made once by the static initializer and shared by all instances. The JoinPoint built in
     * onClick carries the data for each click.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * The owning activity. The body sets its sort type and touches its fragment and popupWindow,
     * so it must be non-null.
     */
    final NativeSearchResultCategoryActivity activity;

    static {
        // Runs at class load, so onClickStaticPart is available before any onClick call.
        initStaticParts();
    }

    SalesSortListener(NativeSearchResultCategoryActivity activity) {
        this.activity = activity;
    }

    // Builds the AspectJ join point describing onClick
    private static void initStaticParts() {
        Factory factory;
        // The signature names the type "...NativeSearchResultCategoryActivity$6", one View
        // parameter named v and a void return. The same type string is passed to every
        // AnnaReceiver call in onClick.
        onClickStaticPart = (factory = new Factory("NativeSearchResultCategoryActivity.java", SalesSortListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$6",
                "android.view.View", "v", "", "void"), 1207);
    }

    /**
     * The key "total_sales_des" is stored before the fragment flag and getLabel(1), and the popup
     * is dismissed last.
     */
    private static final void onClickBody(SalesSortListener listener, View v, JoinPoint joinPoint) {
        listener.activity.setCurrentSortType("total_sales_des");

        // If there is no current fragment only the flag is skipped; the sort type, getLabel(1) and
        // dismiss still run.
        if (listener.activity.getCurrentCategoryFragment() != null
                )
            listener.activity.getCurrentCategoryFragment().setCompareFilterCondition(true);

        listener.activity.getLabel(1);

        // popupWindow has no null check, so it must already exist whenever this listener fires.
        listener.activity.popupWindow.dismiss();
    }

    // The privacy "see more" button opens the authorization notice instead of the normal click
    private static final Object onClickAroundAdvice(SalesSortListener listener, View v, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // The clicked view v is read back from the join point. When it is null, the id test is
        // skipped and the sort body runs.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.k("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // Only this id opens the browser page and returns early; any other id continues to
            // onClickBody.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        onClickBody(listener, v, proceedingJoinPoint);
        // onClick does not use this null result.
        return null;
    }

    @Override
    public void onClick(View v) {
        // If onMethodEnter returns true, onIntercept is called with the same arguments and the
        // method returns. The join point, advice, body and onMethodExit all stay unrun.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$6", this,
                "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$6", this,
                    "onClick", new Object[]{v}, "V");
            return;
        }
        // Built per click, with this listener as this and target and v as the single argument. The
        // cast below relies on makeJP returning a ProceedingJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
        // This is reached only after the advice returns normally; an exception from the body skips
        // onMethodExit.
        AnnaReceiver.onMethodExit("com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity$6", this,
                "onClick", new Object[]{v}, "V");
    }
}
