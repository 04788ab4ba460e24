/*
 * Handles a click on a feed item bound by BaseFeedsAdapter. An instrumentation hook checked first
 * may intercept the click and end it there; otherwise an AspectJ join point is built for the click
 * and passed to a handler that first looks at the clicked view's id. The authorization see-more
 * button opens a browser page instead of the item action; any other click is debounced and, with a
 * network, forwarded to the adapter's onItemClick, else a no-network toast is shown.
 */
package com.quasalia.adapter;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.ToastUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item 单击事件监听器
 *
 */
class ItemClickListener implements View.OnClickListener {

    /**
     * Adapter, item and position are fixed when the listener is created at bind time.
     */
    final BaseFeedsAdapter adapter;
    final Object item;
    final int position;

    ItemClickListener(BaseFeedsAdapter adapter, Object item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    static {
        // Runs once at class load, so the static join point part exists before any onClick; its
        // declaration below has no initializer, so the value set here stands.
        initPointcut();

    }

    @Override
    public void onClick(View view) {
        // On intercept the click goes to onIntercept and onMethodExit is skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.adapter.BaseFeedsAdapter$1", this, "onClick", new Object[]{view}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.adapter.BaseFeedsAdapter$1", this, "onClick", new Object[]{view}, "V");
            return;
        }
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        aspectFixClick(this, view, joinPoint, AuthPrivacyHelper.aspectOf(), (ProceedingJoinPoint) joinPoint);
        AnnaReceiver.onMethodExit("com.quasalia.adapter.BaseFeedsAdapter$1", this, "onClick", new Object[]{view}, "V");
    }

    private static final Object aspectFixClick(ItemClickListener itemClickListener, View view, JoinPoint joinPoint, AuthPrivacyHelper helper, ProceedingJoinPoint jp) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + jp.toString());
        // Read back from the join point's first argument, the view given to onClick.
        View target = (View) jp.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + jp.getSignature().getName());
        if (target != null) {
            int viewId = target.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + viewId);
            // 授权页“查看更多”按钮：打开授权说明页，不再处理Item点击
            if (R.id.top_open_auth_see_more_btn == (viewId)) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        handleClick(itemClickListener, view, jp);
        return null;
    }

    private static final void handleClick(final ItemClickListener itemClickListener, View view, JoinPoint joinPoint) {
        // A second click within 1000 ms under this key is dropped.
        if (FastClickUtil.isFastClick(itemClickListener.adapter.activity, "setOnItemClickEvent", 1000L)) {
            return;
        }
        if (NetUtil.isNetworkAvailable(itemClickListener.adapter.activity)) {
            // The view type is computed at click time from the captured position, so it reflects
            // the item now at that position.
            itemClickListener.adapter.onItemClick(itemClickListener.item, itemClickListener.adapter.getItemViewType(itemClickListener.position), itemClickListener.position);
        } else {
            ToastUtil.getInstance(itemClickListener.adapter.activity).showShort(itemClickListener.adapter.activity.getResources().getString(R.string.show_not_network_tip));
        }
    }

    /**
     * AspectJ定义切面对象，然后就可以使用
     */
    private static JoinPoint.StaticPart joinPointStaticPart;
    private static void initPointcut() {
        Factory factory = new Factory("BaseFeedsAdapter.java", ItemClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.adapter.BaseFeedsAdapter$1", "android.view.View", "v", "", "void"), 148);
    }
}
