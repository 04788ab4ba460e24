/*
 * Retry click handler for the second loading overlay of BaseBrowerActivity: a click, unless
 * AnnaReceiver intercepts it, passes through AspectJFix and reloads the activity's link when one
 * exists and the network is available.
 */
package com.syrora.webclient;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.library.util.EmptyCheckUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.NetworkUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoadingViewClickListener implements View.OnClickListener {
    final BaseBrowerActivity activity;
    LoadingViewClickListener(BaseBrowerActivity activity){
        this.activity = activity;
    }
    /**
     * Builds the execution join point for onClick, recorded under the BaseBrowerActivity$2 name.
     */
    private static void initClickJoinPoint(){
        Factory factory = new Factory("BaseBrowerActivity.java", LoadingViewClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syrora.webclient.BaseBrowerActivity$2", "android.view.View", "arg0", "", "void"), 530);
    }

    /**
     * 点击加载页后有网络时重新加载页面，由切面回调执行
     */
    static final void reloadOnClick(LoadingViewClickListener listener, View view, JoinPoint point){
        try {
            if (EmptyCheckUtil.isNotEmpty(listener.activity.webLink) && NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                listener.activity.initTitleBarVisibility();
                listener.activity.loadUrl(listener.activity.webLink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // When onMethodEnter returns true, the click goes to onIntercept and skips the normal
            // path, including onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.syrora.webclient.BaseBrowerActivity$2", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.syrora.webclient.BaseBrowerActivity$2", this, "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, LoadingViewClickListener.this, LoadingViewClickListener.this, view);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new BaseBrowerActivityClickClosure(new Object[]{LoadingViewClickListener.this, view, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.syrora.webclient.BaseBrowerActivity$2", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        initClickJoinPoint();
    }
    private static JoinPoint.StaticPart clickJoinPoint;

}
