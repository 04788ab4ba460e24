/*
 * Handles taps on the float view's second menu button by asking whether to sync the current page.
 * It builds the page name from ChannelUtil's current activity name. When the top activity from the
 * "activity-stack" watcher is a FrameworkActivity with a non-empty visible fragment name, that
 * fragment name is used instead. The name goes into a WuKongDialog whose OK callback shows a toast
 * and passes the page to WuKongSyncManager.syncPageData, while cancel does nothing. The click goes
 * through the same AspectJFix closure path as the first button: onClick packs the listener, view
 * and join point, and the closure's run calls onClickBody.
 */
package com.quavolix.wukong.ui;

import android.app.Activity;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.plugin.AntiAnna;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.summer.IFramework;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.StringUtils;
import com.quavolix.wukong.sync.WuKongSyncManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class WuKongFloatView$2 implements View.OnClickListener {

    /**
     * The owning float view; onOk uses its context for the toast.
     */
    final WuKongFloatView this$0;

    WuKongFloatView$2(WuKongFloatView this$0) {
        this.this$0 = this$0;
    }

    /**
     * Filled by the static initializer when the class is loaded, ahead of any click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        WuKongFloatView$2.initJoinPoints();
    }

    @Override
    @AntiAnna
    public void onClick(View v) {
        try {
            // The click body runs through the click aspect
            JoinPoint joinPoint = Factory.makeJP(WuKongFloatView$2.onClickJoinPoint, this, this, v);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            // run reads index 0 as the listener, 1 as the view and 2 as the join point, so the
            // order must match.
            Object[] objArray = new Object[]{this, v, joinPoint};
            aspectJFix.fixAliBcPrivacyClick(new AroundClosure(objArray){

                @Override
                public Object run(Object[] args) {
                    Object[] state = this.state;
                    WuKongFloatView$2.onClickBody((WuKongFloatView$2)state[0], (View)state[1], (JoinPoint)state[2]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable out of the aspect call leave onClick unchanged, even though
            // onClick declares none.
            throw rethrow(throwable);
        }
    }
    static final void onClickBody(WuKongFloatView$2 listener, View v, JoinPoint joinPoint) {
            // The activity name is the fallback page name whenever no usable fragment name is
            // found below.
            String currentPageName = ChannelUtil.getCurrentActivityName();
            ActivityStackWatcher watcher = (ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack");
            Activity activity = (Activity)watcher.getmCurrentActivity().get();
            // instanceof is false for null or for any other activity type, so in those cases the
            // activity name stays.
            if (activity instanceof FrameworkActivity) {
                String currentFragmentName = ((FrameworkActivity)activity).getCurrentVisibleFragmentName();
                // The fragment name wins only when non-empty: for example, activity "MainActivity"
                // with visible fragment "HomeFragment" gives "HomeFragment", while an empty
                // fragment name keeps "MainActivity".
                if (!StringUtils.isEmpty(currentFragmentName)) {
                    currentPageName = currentFragmentName;
                }
            }
            String finalCurrentPageName = currentPageName;
            // The dialog is built on the current activity fetched again from the watcher. The page
            // name is used both inside the message text and as the dialog's last argument.
            new WuKongDialog((Activity)((ActivityStackWatcher) WatcherManager.getInstance().getWatcher("activity-stack")).getmCurrentActivity().get(), "\u6dfb\u52a0\u767d\u540d\u5355", "\u662f\u5426\u5c06" + finalCurrentPageName + "\u6dfb\u52a0\u4e3a\u65e0\u75d5\u57cb\u70b9\u767d\u540d\u5355?", finalCurrentPageName).setOnClickListener(new WuKongDialog.onDialogClickListener(){

                @Override
                public void onCancle(String page) {
                }

                @Override
                public void onOk(String page) {
                    // The toast is shown before syncPageData is called, using the page string the
                    // callback receives.
                    ProtocolInterpreter.getDefault().create(IFramework.class).showToastAction(listener.this$0.getContext(), "\u5f00\u59cb\u6dfb\u52a0\u767d\u540d\u5355\u64cd\u4f5c,\u5f53\u524d\u9875\u9762\u4e3a:" + page);
                    WuKongSyncManager.getManager().syncPageData(page);
                }
            }).show();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WuKongFloatView.java", WuKongFloatView$2.class);
        // The signature describes onClick with modifiers "1", a single View parameter v and a void
        // return.
        WuKongFloatView$2.onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quavolix.wukong.ui.WuKongFloatView$2", "android.view.View", "v", "", "void"), 96);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the caught throwable is rethrown as the same object.
        throw (T) thrown;
    }
}
