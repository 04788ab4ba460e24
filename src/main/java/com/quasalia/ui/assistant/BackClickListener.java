/*
 * Handles a click on the store page's back button by sending it through the AspectJFix
 * around-advice before the activity's onBackPressed runs. onClick first asks AnnaReceiver whether
 * to intercept the click. If it does not, onClick builds a join point from the static part
 * prepared at class load and hands it to the advice, which may open a browser page instead of
 * going back. The listener holds only the StoreActivity it was given at construction.
 */
package com.quasalia.ui.assistant;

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

class BackClickListener implements View.OnClickListener {

    /**
     * Static join point part that describes onClick; ajc$preClinit fills it once in the static
     * initializer and every instance shares it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final StoreActivity storeActivity;

    static {
        ajc$preClinit();
    }

    BackClickListener(StoreActivity storeActivity) {
        this.storeActivity = storeActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("StoreActivity.java", BackClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.assistant.StoreActivity$1", "android.view.View", "v", "", "void"),
                81);
    }

    /**
     * The plain click body: it always defers to the activity's back handling and ignores the
     * clicked view.
     */
    private static final void onClick_aroundBody0(BackClickListener listener, View view, JoinPoint joinPoint) {
        listener.storeActivity.onBackPressed();
    }

    private static final Object onClick_aroundBody1$advice(BackClickListener listener, View view, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:"+proceedingJoinPoint.toString());
        // The view is read from the join point arguments rather than from the view parameter;
        // onClick builds the join point from v, so both hold the same view.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:"+proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int viewId = clickedView.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:"+viewId);
            // 点击授权说明的“查看更多”时打开授权说明页，不执行原点击逻辑
            if (R.id.top_open_auth_see_more_btn == viewId) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html","","");
                return null;
            }
        }
        // Any other view id, or a null view, falls through to the normal back behaviour.
        onClick_aroundBody0(listener, view, proceedingJoinPoint);
        return null;
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, the click is reported as intercepted and dropped, and
        // onMethodExit is not called for it.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.assistant.StoreActivity$1", this, "onClick", new Object[]{v},
                "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.assistant.StoreActivity$1", this, "onClick", new Object[]{v},
                    "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.ui.assistant.StoreActivity$1", this, "onClick", new Object[]{v}, "V");
    }
}
