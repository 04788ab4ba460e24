/*
 * Handles taps on a feed card's highlighted-comment view for HomeCategoryAdapter. onClick first
 * asks AnnaReceiver.onMethodEnter whether to intercept the call. If it does, the interception is
 * reported and nothing else runs. Otherwise onClick builds a join point from the static part
 * prepared once in the class initializer and passes it to aroundClick. aroundClick either opens
 * the authorization notice page in the browser activity, when the tapped view is the auth "see
 * more" button, or runs handleClick. handleClick marks the item clicked, reports the click, and
 * asks the adapter to refresh that row with the click payload.
 */
package com.quasalia.ui.main.adapter;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.utils.PromotionClickReporter;
import com.talvotix.protocol.IActivityJump;
import com.syrora.utils.StatisticsEvents;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BrightCommentClickListener implements View.OnClickListener {
    /**
     * Created once by the static initializer, before any onClick call; Factory.makeJP in onClick
     * relies on it being set.
     */
    private static JoinPoint.StaticPart clickPointcut;
    final HomeCategoryAdapter adapter;
    final HyBridRecommand recommand;
    /**
     * Adapter position captured when the row was bound; it is not looked up again at click time.
     */
    final int position;

    static {
        initPointcut();
    }

    BrightCommentClickListener(HomeCategoryAdapter adapter, HyBridRecommand recommand, int position) {
        this.adapter = adapter;
        this.recommand = recommand;
        this.position = position;
    }

    private static void initPointcut() {
        Factory factory = new Factory("HomeCategoryAdapter.java",
                BrightCommentClickListener.class);
        clickPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.quasalia.ui.main.adapter.HomeCategoryAdapter$2",
                        "android.view.View", "v", "", "void"), 629
        );
    }

    /**
     * The clicked flags are set before notifyHeaderAwareItemChanged, so a rebind with
     * payload_click sees isClicked() as true. Unlike the adapter's onItemClick, which clears the
     * bright-comment flag, this path sets it to true.
     */
    private static final void handleClick(BrightCommentClickListener brightCommentClickListener, View v, JoinPoint joinPoint) {
        // 点击打点
        StatisticsEvents.clickBrightComment(brightCommentClickListener.recommand.getID());
        // 上报点击
        PromotionClickReporter.reportPromotionClick(brightCommentClickListener.recommand.getInfoType(), brightCommentClickListener.recommand.getID());
        brightCommentClickListener.recommand.setClicked(true);
        brightCommentClickListener.recommand.setBrightCommentClick(true);
        // 局部刷新点击状态
        brightCommentClickListener.adapter.notifyHeaderAwareItemChanged(brightCommentClickListener.position, "payload_click");
        brightCommentClickListener.adapter.clickUtil.onClickEvent(brightCommentClickListener.recommand, brightCommentClickListener.position);
        brightCommentClickListener.adapter.reportClick(brightCommentClickListener.recommand, brightCommentClickListener.position);
    }

    // 点击授权说明按钮时打开授权说明页，否则执行原点击逻辑
    private static final Object aroundClick(BrightCommentClickListener brightCommentClickListener, View v, JoinPoint jp,
                                            AspectJFix aspectJFix, ProceedingJoinPoint aroundJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + aroundJoinPoint.toString());
        // The clicked view is read back from the join point arguments, which onClick filled with
        // the same v.
        View viewId = (View) aroundJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + aroundJoinPoint.getSignature().getName());
        if (viewId != null) {
            int id = viewId.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // For the auth button, the statistics, the report, the flag changes and the row
            // refresh in handleClick are all skipped.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(
                        "https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }

        handleClick(brightCommentClickListener, v, aroundJoinPoint);

        return null;
    }

    @Override
    public void onClick(View v) {
        // A true result means the call is intercepted: onIntercept is reported, and neither the
        // click logic nor onMethodExit runs.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.main.adapter.HomeCategoryAdapter$2", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.main.adapter.HomeCategoryAdapter$2", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        // The same join point object is passed both as the plain join point and as the proceeding
        // join point.
        JoinPoint vmthis = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, vmthis, AspectJFix.getInstance(), (ProceedingJoinPoint) vmthis);
        AnnaReceiver.onMethodExit("com.quasalia.ui.main.adapter.HomeCategoryAdapter$2", this, "onClick",
                new Object[]{v}, "V");
    }
}
