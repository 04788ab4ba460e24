/*
 * Handles taps on the top row's button of the cart adapter in three stages. First, an AnnaReceiver
 * hook may swallow the tap. Next, around advice may send a tap on the see-more view to an in-app
 * browser. Otherwise, the body picks an action from two login checks. Without an app session it
 * opens the phone login screen for a result. With a session but no TaobaoUtil login it starts that
 * login, with a callback that reports back to the adapter. With both it calls the adapter's
 * ShoppingCartClickUtil to open the app. The static initializer builds the join point before any
 * click can use it.
 */
package com.quasalia.ui.cart.adapter;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.common.StatsTracker;
import com.quasalia.utils.RouteUtil;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * 授权
 */
class SaveMoneyFragmentAdapter$AuthorizeClickListener implements View.OnClickListener {
    final SaveMoneyFragmentAdapter adapter;

    SaveMoneyFragmentAdapter$AuthorizeClickListener(final SaveMoneyFragmentAdapter _binding) {
        adapter = _binding;
    }

    /**
     * Static join point describing onClick. ajc$preClinit builds it once, and every makeJP call in
     * onClick reuses it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    //初始化onClick的AspectJ连接点
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SaveMoneyFragmentAdapter.java", SaveMoneyFragmentAdapter$AuthorizeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", "android.view.View", "v", "", "void"), 839);
    }

    /**
     * The session check comes first, so the TaobaoUtil login is only attempted once the app
     * session exists. RouteUtil receives the request code 325 and the come_from=cart_tab extra for
     * the result.
     */
    private static final void onClick_aroundBody2(final SaveMoneyFragmentAdapter$AuthorizeClickListener this_, View v, JoinPoint point) {
        if (!(this_.adapter).session.isLogin()) {
            RouteUtil.openPhoneForResult((this_.adapter).activity, false, 325, "come_from", "cart_tab", null);
        } else if (!TaobaoUtil.getInstance().isAlibcLogin()) {
            StatsTracker.trackEvent(StatsTracker.INSTANCE, "cart", "cart_accredit");
            TaobaoUtil.getInstance()
                    .login(new SaveMoneyFragmentAdapter$AuthorizeClickListener$AuthorizeLoginCallback(this_));
        } else { //已登录且已授权，打开淘宝
            StatsTracker.trackEvent(StatsTracker.INSTANCE, "cart", "cart_stroll");
            this_.adapter.clickUtil.openTbApp();
        }
    }

    /**
     * Reads the clicked view from the join point's first argument. Only a view whose id equals
     * top_open_auth_see_more_btn is sent to the browser activity. Any other tap, or a null view,
     * proceeds to onClick_aroundBody2, and null is returned either way.
     */
    private static final Object onClick_aroundBody3$advice(final SaveMoneyFragmentAdapter$AuthorizeClickListener this_, View v, JoinPoint joinPoint, AspectJFix ajc$aspectInstance, ProceedingJoinPoint point) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + point.toString());
        View view = (View) point.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + point.getSignature().getName());
        if (null != view) {
            int lClickViewId = view.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + lClickViewId);
            if (R.id.top_open_auth_see_more_btn == lClickViewId) {
                IActivityJump jump = QuavolixDilutions.getInstance().createProxy(IActivityJump.class);
                jump.switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        onClick_aroundBody2(this_, v, point);
        return null;
    }

    @Override
    public void onClick(View v) {
        // When the hook reports interception, onIntercept runs and the method returns without the
        // advice and without calling onMethodExit.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", this, "onClick", new Object[]{v}, "V");
            return;
        }
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        onClick_aroundBody3$advice(this, v, point, AspectJFix.getInstance(), (ProceedingJoinPoint) point);
        AnnaReceiver.onMethodExit("com.quasalia.ui.cart.adapter.SaveMoneyFragmentAdapter$1", this, "onClick", new Object[]{v}, "V");
    }
}
