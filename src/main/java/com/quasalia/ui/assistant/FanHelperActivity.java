/*
 * Hosts a FanHelperFragment in the activity_fan_helper content area and reloads it on
 * NpnNativeRefrushListenerManager notifications. initializeViews reads the entry type, adds the
 * fragment and registers the activity as a listener. onDestroy goes through the AspectJFix
 * around-advice: it first runs the teardown that unregisters the listener and recycles the
 * fragment, then clears FastClickUtil and DialogManager references to the page. The notification
 * callback resets a stored counter, hides a tip in MainActivity and reloads the fragment.
 */
package com.quasalia.ui.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.manager.NpnNativeRefrushListenerManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.assistant.fragment.FanHelperFragment;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.statusbar.StatusNavUtils;
import com.talvotix.utils.FastClickUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FanHelperActivity extends AbsFragmentActivity implements NpnNativeRefrushListenerManager.IListener{

    public static final String FROM = "from";

    /**
     * Static join point part for onDestroy, built once when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    FanHelperFragment fragment;
    /**
     * Entry type taken from the intent extra "from". 0 is both the default and the only value that
     * gets the custom status bar colour.
     */
    @ActivityProtocolExtra(FROM)
    int fromType = 0;
    private NpnNativeRefrushListenerManager npnNativeRefrushListenerManager;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FanHelperActivity.java", FanHelperActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.assistant.FanHelperActivity", "", "", "", "void"), 107);
    }

    private static final void onDestroy_aroundBody0(FanHelperActivity activity, JoinPoint joinPoint) {
        // The superclass teardown runs first. The null checks cover an activity destroyed before
        // initializeViews assigned the manager or the fragment.
        activity.super$onDestroy();
        if (activity.npnNativeRefrushListenerManager != null) {
            activity.npnNativeRefrushListenerManager.removeListener(activity);
        }
        if (activity.fragment != null) {
            activity.fragment.recycle();
        }
    }

    private static final Object onDestroy_aroundBody1$advice(FanHelperActivity activity, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        onDestroy_aroundBody0(activity, proceedingJoinPoint);
        // 页面销毁后释放快速点击和弹窗管理中对该页面的引用
        try {
            // The target is this activity, because onDestroy makes the join point with this as
            // both this and target.
            Object target = proceedingJoinPoint.getTarget();
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        onDestroy_aroundBody1$advice(this, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void initializeViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves fromType at 0.
            fromType = intent.getIntExtra(FROM,0);
        }
        if(0 == fromType){
            StatusNavUtils.setStatusBarColor(this, -3351);
        }
        fragment = FanHelperFragment.newInstance(fromType);
        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of losing the transaction on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();
        npnNativeRefrushListenerManager = NpnNativeRefrushListenerManager.getInstance();
        // This registration pairs with removeListener in onDestroy; without that removal the
        // manager would keep holding this activity.
        npnNativeRefrushListenerManager.addListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fan_helper);
    }

    @Override
    protected void prepareData() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the activity is hosted inside a parent activity, key events go to the parent and
        // its result is returned.
        if (getParent() != null) {
            return getParent().onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void NpnNativeNotifyActivity() {
        // 如果已经登录，就按用户ID重置
        if (TextFormatUtils.isValidText(mSession.getUserId())) {
            mSession.setNinePointNineNews(mSession.getUserId(), 0);
        } else {
            // 未登录，给个默认的
            mSession.setNinePointNineNews("947", 0);
        }
        if(MainActivity.getInstance() != null){
            if(null != MainActivity.getInstance().getIvNineCircleTip()){
                MainActivity.getInstance().getIvNineCircleTip().setVisibility(View.GONE);
            }
        }
        if(fragment != null){
            fragment.loadData();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        // Subscribed on the main thread; it only logs and leaves the handling to the superclass.
        LogUtil.d("FanHelperActivity==>onEventMainThread");
        super.onEventMainThread(map);
    }

    /**
     * Lets the static teardown method reach super.onDestroy, which a static method cannot call
     * directly.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
