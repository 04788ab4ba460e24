/*
 * Hosts a full-screen splash ad. onCreate makes the window edge-to-edge, then hands the splash
 * container and this activity to the shared FhAdSplashController and keeps the ad code it returns.
 * Entry and exit transitions are both replaced by the same no-op animation. Once the activity has
 * been stopped, each later onResume registers the container with the controller again. onDestroy
 * goes through an AspectJ around advice, whose closure calls releaseSplashAd to do the real
 * destroy and return the ad code to the controller.
 */
package com.quasalia.fhad.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.quasalia.aspect.AspectJFix;
import com.quasalia.fhad.R;
import com.quasalia.fhad.controller.FhAdSplashController;
import com.quasalia.fhad.listener.param.ShowSplashParam;
import com.talvotix.utils.statusbar.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 穿山甲 开屏页
 */
public class FhAdSplashActivity extends FhAdBaseActivity {

    private String splashAdId;
    private ViewGroup splashContainer;
    private boolean stopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // clearEnterAnimation and clearExitAnimation only replace the transitions while this
        // inherited flag is true.
        bUseCustomAnimation = true;
        //适配刘海屏全面屏等异形屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Cutout handling only exists from API 28 (P), hence the version check.
            StatusBarUtil.setDisplayCutout(this);
        }
        StatusBarUtil.setFullScreenNoStatus(this);
        super.onCreate(savedInstanceState);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        // If the container lookup or the controller call throws, the stack trace is printed and
        // the activity finishes instead of staying open.
        try {
            splashContainer = (ViewGroup) findViewById(R.id.splash_container);
            // The code is kept so releaseSplashAd can hand it back to the controller on destroy.
            splashAdId = FhAdSplashController.Companion.getInstance().getThirdAdCode(new ShowSplashParam(splashContainer, this));
            clearEnterAnimation();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fhad_activity_splash;
    }

    private void clearEnterAnimation() {
        if (bUseCustomAnimation)
            overridePendingTransition(R.anim.fhad_auth_phone_activity_none, R.anim.fhad_auth_phone_activity_none);
    }

    private void clearExitAnimation() {
        if (bUseCustomAnimation)
            overridePendingTransition(R.anim.fhad_auth_phone_activity_none, R.anim.fhad_auth_phone_activity_none);
    }

    @Override
    public void finish() {
        // overridePendingTransition has to follow finish() directly to affect the closing
        // transition.
        super.finish();
        clearExitAnimation();
    }

    // 不交给父类处理，开屏期间按键（包括返回键）不会关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onResume() {
        // stopped is never reset in this class, so every resume after the first stop registers the
        // listener again.
        if (stopped) {
            FhAdSplashController.Companion.getInstance().setThirdAdListener(new ShowSplashParam(splashContainer, this));
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    private void superOnDestroy() {
        super.onDestroy();
    }

    // 销毁经由切面执行，实际逻辑在 releaseSplashAd 中
    @Override
    protected void onDestroy() {
        try {
            // The closure state order, activity first and join point second, must match the casts
            // in SplashDestroyClosure.run.
            JoinPoint destroyPoint = Factory.makeJP(destroyJoinPoint, this, this);
            AspectJFix aspectJFix = AspectJFix.aspectOf();
            Object[] splashDestroyClosureState = {this, destroyPoint};
            aspectJFix.fixActivityDestroy(new SplashDestroyClosure(splashDestroyClosureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void releaseSplashAd(FhAdSplashActivity thisObject, JoinPoint thisJoinPoint) {
        // The platform destroy runs first; the ad code may be null if onCreate threw before
        // assigning it.
        thisObject.superOnDestroy();
        FhAdSplashController.Companion.getInstance().setSplashCode(thisObject.splashAdId);
    }

    /**
     * The unchecked generic cast lets any Throwable, including checked ones, propagate unchanged
     * without wrapping.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart destroyJoinPoint;

    static {
        // Runs at class load, so destroyJoinPoint exists before any onDestroy builds a join point
        // from it.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("FhAdSplashActivity.java", FhAdSplashActivity.class);
        destroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.fhad.activity.FhAdSplashActivity", "", "", "", "void"), 79);
    }
}
