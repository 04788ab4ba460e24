/*
 * Hosts the native return page as a container for one NativeTaoBaoFragment and forwards touches,
 * activity results and main-thread EventBus events to it. Setup happens in prepareData, which
 * reads the launch intent, and in initializeViews, which registers with EventBus and adds the
 * fragment. onActivityResult and onDestroy go through private helpers that build AspectJ join
 * points and pass them along with the AspectJFix aspect. In both helpers, base-class work and
 * fragment forwarding run first, and shared result dispatchers or per-activity cleanup run
 * afterwards.
 */
package com.quasalia.ui.taobaofh.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.ui.taobaofh.fragment.NativeTaoBaoFragment;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.dispatch.DialogResultDispatcher;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NativeTaoBaoActivity extends AbsAppCompatActivity {
    /**
     * These static join-point descriptors are reused on every call; each invocation wraps them
     * with this instance and its arguments through Factory.makeJP.
     */
    private static final JoinPoint.StaticPart ON_DESTROY_JOIN_POINT;
    private static final JoinPoint.StaticPart ON_ACTIVITY_RESULT_JOIN_POINT;
    private static final String TAG;
    private NativeTaoBaoFragment fragment;
    private boolean mIsTabActivity;//判断是否是底部tab启动的淘宝返会页面

    // 为 onDestroy 和 onActivityResult 预先构建切点描述
    static {
        Factory factory = new Factory("NativeTaoBaoActivity.java", NativeTaoBaoActivity.class);
        ON_DESTROY_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.quasalia.ui.taobaofh.activity.NativeTaoBaoActivity", "", "", "", "void"), 70);
        ON_ACTIVITY_RESULT_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.quasalia.ui.taobaofh.activity.NativeTaoBaoActivity",
                        "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 76);
        TAG = NativeTaoBaoActivity.class.getCanonicalName();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_layout_container);
    }

    @Override
    protected void prepareData() {
        StatusBarUtil.setStatusBarTranslucent(this, true);
        Intent intent = getIntent();
        if (null != intent) {
            // Only an explicit jumpType of "0" sets the tab flag. A missing extra, any other value
            // or a null intent leaves it false.
            mIsTabActivity = "0".equals(intent.getStringExtra("jumpType"));
        }
    }

    @Override
    protected void initializeViews() {
        EventBusHelper.register(this);
        // The flag is handed to the fragment when it is created, so prepareData must already have
        // run for the fragment to get the right value.
        fragment = NativeTaoBaoFragment.newInstance(mIsTabActivity);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.contentView, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-absolute, so the fragment gets positions that do not depend
        // on any view offset; the event still goes through normal dispatch afterward.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (fragment != null) {
            fragment.dispatchTouchEvent(x, y);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 统一处理分发 activity onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Boxes the two ints and the Intent into a three-element argument array;
        // onActivityResultFix later reads them back by position.
        JoinPoint joinPoint = Factory.makeJP(ON_ACTIVITY_RESULT_JOIN_POINT, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultFix(requestCode, resultCode, data, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void performOnActivityResult(final int requestCode, final int resultCode, final Intent data, JoinPoint joinPoint) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * join执行点前提:调用onActivityResult方法
     */
    private void onActivityResultFix(final int requestCode, final int resultCode, final Intent data, JoinPoint joinPoint,
            AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");
        // Base handling and the fragment's own onActivityResult run before any shared dispatch, so
        // the fragment sees the result first.
        performOnActivityResult(requestCode, resultCode, data, proceedingJoinPoint);
        try {
            Object[] objs = proceedingJoinPoint.getArgs();
            if (null != objs && objs.length > 0) {
                for (int i = 0; i < objs.length; i++) {
                    LogUtil.d("AspectJFix==>onActivityResult args:" + objs[i]);
                }
            }
            int argRequestCode = 0;
            int argResultCode = 0;
            Intent argData = null;
            // Arguments are recovered by position. Index 0 is the request code, and the result
            // code and data are taken only when exactly three arguments exist; otherwise they stay
            // 0 and null. For example, onActivityResult(2020, -1, intent) yields 2020, -1 and that
            // intent here.
            if (null != objs && objs.length >= 1) {
                argRequestCode = (Integer) objs[0];
                if (objs.length == 3) {
                    argResultCode = (Integer) objs[1];
                    argData = (Intent) objs[2];
                }
            }
            Object object = proceedingJoinPoint.getTarget();
            if (null == object || !(object instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) object;
            if (null == activity) {
                return;
            }
            // Only request code 2020 also goes to the floating-view helper; every result,
            // including 2020, then goes to the search-dialog protocol and the dialog dispatcher.
            if (2020 == argRequestCode) {
                FloatViewUtil.getInstance().onActivityResult(activity);
            }
            ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(activity, argRequestCode, argResultCode, argData);
            DialogResultDispatcher.getInstance().onActivityResult(activity, argRequestCode, argResultCode, argData);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(ON_DESTROY_JOIN_POINT, this, this);
        onDestroyFix(joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void performOnDestroy(JoinPoint joinPoint) {
        // Unregistering before super.onDestroy stops EventBus from delivering onEventMainThread to
        // an activity that is being torn down.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void onDestroyFix(JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        performOnDestroy(proceedingJoinPoint);
        try {
            Object target = proceedingJoinPoint.getTarget();
            // After the base destroy has run, FastClickUtil and DialogManager are asked to recycle
            // what they hold for this activity.
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        // Base handling runs first; the event reaches the fragment only once initializeViews has
        // created it.
        super.onEventMainThread(event);
        LogUtil.d(TAG + " ==>   onEventMainThread    ");
        if (null != fragment) {
            fragment.onEventMainThread(event);
        }
    }

}
