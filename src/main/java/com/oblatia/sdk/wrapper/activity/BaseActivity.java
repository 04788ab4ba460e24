/*
 * FragmentActivity base that reports each lifecycle step and finish to the WatcherManager
 * singleton, always passing the array from getArgs(). Most callbacks call the superclass first and
 * report after. onDestroy instead builds an AspectJ join point from the static part made once in
 * the static block and wraps it with this activity in an OnDestroyClosure. That closure is handed
 * to AspectJFix, and its run calls onDestroyBody, which does the superclass onDestroy and then the
 * watcher report.
 */
package com.oblatia.sdk.wrapper.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quasalia.aspect.AspectJFix;
import com.oblatia.sdk.common.watcher.WatcherManager;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseActivity extends FragmentActivity {
    protected static final String TAG = "BaseActivity";
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    static {
        initJoinPoints();
    }

    /**
     * Subclasses supply the array sent to every watcher call; onWindowFocusChanged writes slot 1
     * and calls getArgs twice, so it needs at least two slots and the same array each time.
     */
    protected abstract Object[] getArgs();

    private static void initJoinPoints() {
        Factory factory = new Factory("BaseActivity.java", com.oblatia.sdk.wrapper.activity.BaseActivity.class);
        // Describes execution of this class's no-argument void onDestroy; made once so each
        // onDestroy only needs Factory.makeJP.
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.oblatia.sdk.wrapper.activity.BaseActivity", "", "", "", "void"), 77);
    }

    final void onDestroyBody(JoinPoint joinPoint) {
        // The watcher is told only after the superclass onDestroy has returned.
        super.onDestroy();
        WatcherManager.getInstance().onDestroy(getArgs());
    }

    /**
     * 挂接Activity的finish方法
     */
    public void finish() {
        super.finish();
        WatcherManager.getInstance().onFinish(getArgs());
    }

    public List<Fragment> getFragmentList() {
        return getSupportFragmentManager().getFragments();
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            // The array order is required: OnDestroyClosure reads state[0] as this activity and
            // state[1] as the join point.
            AspectJFix.getInstance().fixActivityDestroy(new OnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the closure call throws, checked throwables included, leaves unchanged
            // through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatcherManager.getInstance().onCreate(getArgs());
    }

    @Override
    protected void onPause() {
        super.onPause();
        WatcherManager.getInstance().onPause(getArgs());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WatcherManager.getInstance().onRestart(getArgs());
    }

    @Override
    protected void onResume() {
        super.onResume();
        WatcherManager.getInstance().onResume(getArgs());
    }

    @Override
    protected void onStart() {
        // Unlike the other callbacks, onStart catches Exception, so a failure in super.onStart or
        // the watcher is printed and not thrown on.
        try {
            super.onStart();
            WatcherManager.getInstance().onStart(getArgs());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        WatcherManager.getInstance().onStop(getArgs());
    }

    /**
     * 挂接Activity的onWindowFocusChanged方法
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // hasFocus is boxed into slot 1 before the report, so watchers read the focus state from
        // the args array.
        getArgs()[1] = hasFocus;
        WatcherManager.getInstance().onWindowFocusChanged(getArgs());
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable leaves as it is; the RuntimeException
        // return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
