/*
 * Manages two overlay windows: a small draggable view at the bottom end and a full-width animated
 * banner. init checks overlay permission, builds both views and adds each to a WindowManager
 * obtained through an AspectJ around closure, and recycle removes them again. show fills the
 * banner text, plays a Lottie animation and slides the banner across by animating its left margin.
 * It then hides the banner and reveals the small view unless a bottom sheet is open or the app
 * went to the desktop. Tapping either view hides both and opens a bottom sheet. isShowAnim and
 * isOnBackToDesktop are shared between the public calls and the animation callbacks.
 */
package com.quasalia.utils.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.LogUtil;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DensityUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FloatViewController {
    /**
     * Static join point descriptors for the two getSystemService calls, filled once by
     * ajc$preClinit in the static initializer and used by makeJP for each runtime join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    String TAG = "FloatViewController";
    /**
     * Host for the bottom sheet once setCurrentActivity has run; while it is null, the activity
     * passed to init is used instead.
     */
    private Activity mActivity;
    /**
     * Banner window params, kept so that drag results in onActionUp can move that window through
     * updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;
    private WindowManager mWindowManager;
    private DragFloatView mFloatViewNormal;
    private View mFloatViewAnim;
    private LinearLayout llContain;
    private LottieAnimationView lottieAnim;
    /**
     * True after init has run, so repeated init calls do nothing; recycle resets it so the windows
     * can be added again.
     */
    boolean hasInit = false;
    private ValueAnimator valueAnimator;
    /**
     * Set while a slide is pending or running; show and showNormal return early while it is true,
     * and the animation end or cancel clears it.
     */
    boolean isShowAnim = false;
    /**
     * Set by onBackToDesktop and cleared by show and showNormal; while it is set, the animation
     * end callbacks keep the small view hidden.
     */
    boolean isOnBackToDesktop = false;
    /**
     * Width of the small view; screenWidth minus this is the slide distance, e.g. 180 px on a 1080
     * px wide screen gives 900 px.
     */
    private int normalWidth = DensityUtil.dip2px(60f);
    private int floatViewHeight = DensityUtil.dip2px(64f);
    private TextView mTvFloatContent;
    /**
     * 控件的leftMargin
     */
    private int leftMargin = 0;
    /**
     * Read once at construction; startAlphaAnim uses it for the final margin, while
     * startAnim(LinearLayout) rereads the width on each run.
     */
    private int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    /**
     * A new controller is created on each tap; isShowDialog and show read it to keep the overlay
     * out of the way while the sheet is showing.
     */
    BottomSheetDialogController bottomSheetDialogController;

    static {
        ajc$preClinit();
    }

    /**
     * Builds both static parts with the same getSystemService signature; these are the values
     * makeJP turns into the join points handed to the aspect.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FloatViewController.java", FloatViewController.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 133);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 257);
    }

    /**
     * Performs the real getSystemService call that AjcClosure1 forwards to; initAnimView casts the
     * result to WindowManager.
     */
    static final Object getSystemService_aroundBody0(FloatViewController ajc$this, Context context, String name,
            JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * Performs the real getSystemService call that AjcClosure3 forwards to; initNormalView casts
     * the result to WindowManager.
     */
    static final Object getSystemService_aroundBody2(FloatViewController ajc$this, Context context, String name,
            JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    public boolean hasInit() {
        return hasInit;
    }

    /**
     * Builds the overlay params: full screen width, floatViewHeight tall, anchored bottom left and
     * raised 96 dp from the bottom edge, with a window type chosen by Android version.
     */
    private WindowManager.LayoutParams getWmParams(View v) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.format = 1;
        wmParams.format = PixelFormat.RGBA_8888;
        final int flag_not_losecus = 8;
        final int flag_watch_outside_touch = 262144;
        wmParams.flags = flag_watch_outside_touch | flag_not_losecus;
        wmParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

        // O and later use 2038; N up to O use TYPE_PHONE; older versions choose by MIUI, then by
        // phone model, and otherwise fall back to TYPE_TOAST.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            wmParams.type =  2038;// TYPE_APPLICATION_OVERLAY
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            if (FloatViewPermissionUtil.getInstance().isMIUI() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                wmParams.type = 2010;
            } else if (getPhoneModel().equalsIgnoreCase("Vivo X7")) {
                wmParams.type = 2002;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        // Width is read fresh from the system metrics here rather than from screenWidth;
        // initNormalView later replaces it with normalWidth.
        wmParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        wmParams.height = floatViewHeight;
        // Because gravity includes BOTTOM, y is measured up from the bottom edge.
        wmParams.y = DensityUtil.dip2px(96f);
        return wmParams;
    }

    /**
     * Inflates the banner, adds it as an overlay window and wires its clicks, leaving it GONE
     * until show makes it visible; any exception is printed and clears hasInit.
     */
    private void initAnimView(Activity activity) {
        try {
            // Inflated with the application context and no parent, because the view lives in its
            // own window rather than in the activity's hierarchy.
            mFloatViewAnim = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_float_view_anim, null);
            llContain = (LinearLayout) mFloatViewAnim.findViewById(R.id.ll_float_contain);
            lottieAnim = (LottieAnimationView) mFloatViewAnim.findViewById(R.id.lottie_float_anim);
            mTvFloatContent = (TextView) mFloatViewAnim.findViewById(R.id.tv_float_view_content);
            Context applicationContext = activity.getApplicationContext();
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, applicationContext, Context.WINDOW_SERVICE);
            // The closure lets the aspect's location advice run around the getSystemService call,
            // and the advice returns the service object.
            mWindowManager = (WindowManager) AspectjUtil.aspectOf().location(new FloatViewController$AjcClosure1(
                    new Object[]{this, applicationContext, Context.WINDOW_SERVICE, joinPoint}).linkClosureAndJoinPoint(4112));
            mFloatViewAnim.measure(0, 0);
            WindowManager.LayoutParams layoutParams = getWmParams(mFloatViewAnim);
            wmParams = layoutParams;
            mWindowManager.addView(mFloatViewAnim, layoutParams);
            // throttleFirst drops taps that come within 500 ms of an accepted one, so a quick
            // double tap opens only one bottom sheet.
            RxView.clicks(llContain).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> onAnimViewClicked(activity, aVoid));
            mFloatViewAnim.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            hasInit = false;
        }
    }

    /**
     * Hides both overlays, opens a new bottom sheet and makes the small view visible again once
     * that sheet is dismissed, then records the click.
     */
    private void onAnimViewClicked(Activity activity, Void aVoid) {
        if (mFloatViewNormal != null) {
            mFloatViewNormal.setVisibility(View.GONE);
        }
        if (mFloatViewAnim != null) {
            mFloatViewAnim.setVisibility(View.GONE);
        }
        bottomSheetDialogController = new BottomSheetDialogController();
        bottomSheetDialogController.initBottomSheetDialog(mActivity == null ? activity : mActivity);
        bottomSheetDialogController.setOnDissmissListener(() -> restoreNormalView());
        uploadClickEvent();
    }

    private HomeGaModel createGaModel() {
        HomeGaModel mHomeGaModel = new HomeGaModel();
        return mHomeGaModel;
    }

    private void restoreNormalView() {
        if (mFloatViewNormal != null) {
            mFloatViewNormal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the draggable small view, adds it as an overlay of normalWidth by floatViewHeight at
     * the bottom end, hands it the WindowManager and params, and starts it hidden.
     */
    private void initNormalView(Activity activity) {
        try {
            mFloatViewNormal = new DragFloatView(activity);
            mFloatViewNormal.measure(0, 0);
            // A tap here takes the same path as a banner tap, but dismissing the sheet calls show
            // on the small view instead of only setting VISIBLE.
            mFloatViewNormal.setOnClicklinstener(new DragFloatView.FloatViewClickListener() {
                @Override
                public void onFloatViewClicked() {
                    if (mFloatViewNormal != null) {
                        mFloatViewNormal.hide();
                    }
                    if (mFloatViewAnim != null) {
                        mFloatViewAnim.setVisibility(View.GONE);
                    }
                    bottomSheetDialogController = new BottomSheetDialogController();
                    bottomSheetDialogController.initBottomSheetDialog(mActivity == null ? activity : mActivity);
                    bottomSheetDialogController.setOnDissmissListener(() -> showFloatNormal());
                    uploadClickEvent();
                }

                // After a drag, copies the small view's final left and top into the banner params
                // and moves the banner window there; it does nothing until initAnimView has stored
                // wmParams.
                @Override
                public void onActionUp(int left, int top) {
                    if (wmParams == null || mWindowManager == null) {
                        return;
                    }
                    wmParams.y = top;
                    wmParams.x = left;
                    Log.e("DragFloatView", "wmParams.y:" + wmParams.y);
                    if (mWindowManager != null && mFloatViewAnim != null) {
                        mWindowManager.updateViewLayout(mFloatViewAnim, wmParams);
                    }
                }
            });
            Context applicationContext = activity.getApplicationContext();
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, applicationContext, Context.WINDOW_SERVICE);
            mWindowManager = (WindowManager) AspectjUtil.aspectOf().location(new FloatViewController$AjcClosure3(
                    new Object[]{this, applicationContext, Context.WINDOW_SERVICE, joinPoint}).linkClosureAndJoinPoint(4112));
            WindowManager.LayoutParams layoutParams = getWmParams(mFloatViewNormal);
            // Overrides the built params: anchored at the bottom end and sized to the small view
            // rather than the full width.
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            layoutParams.height = floatViewHeight;
            layoutParams.width = normalWidth;
            mWindowManager.addView(mFloatViewNormal, layoutParams);
            // Passes the same params object that was used in addView.
            mFloatViewNormal.setWindowManager(mWindowManager, layoutParams);
            mFloatViewNormal.hide();
        } catch (Exception e) {
            e.printStackTrace();
            hasInit = false;
        }
    }

    private void showFloatNormal() {
        if (mFloatViewNormal != null) {
            mFloatViewNormal.show();
        }
    }

    public String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Shows the banner unless a bottom sheet is open or a slide is running. It sets the mall name,
     * makes the banner visible, hides the small view and starts the margin slide. It clears
     * isOnBackToDesktop so the end callbacks may show the small view again.
     */
    public void show() {
        isOnBackToDesktop = false;
        if (bottomSheetDialogController != null && bottomSheetDialogController.isShowing()) {
            return;
        }
        if (isShowAnim) {
            return;
        }
        // setMallInfo ignores invalid text, so the previous banner text stays in that case.
        String content = FloatViewClickUtil.getInstance().getMallName();
        setMallInfo(content);
        if (mFloatViewAnim != null && (mFloatViewAnim.getVisibility() == View.INVISIBLE || mFloatViewAnim.getVisibility() == View.GONE)) {
            mFloatViewAnim.setVisibility(View.VISIBLE);
        }
        if (mFloatViewNormal != null) {
            mFloatViewNormal.hide();
        }

        startAnim(llContain);
    }

    /**
     * 从左到右位移动画
     */
    private void startAnim() {
        // Slides llContain right by screenWidth minus normalWidth with a TranslateAnimation: a
        // 1000 ms start offset, then 800 ms of movement. startAlphaAnim runs when it ends.
        try {
            if (lottieAnim != null) {
                lottieAnim.playAnimation();
            }
            if (llContain == null) {
                return;
            }
            valueAnimator = ValueAnimator.ofInt(1, 100);
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) llContain.getLayoutParams();
            // Resets the margin to leftMargin so the translation starts from the resting position.
            lParams.leftMargin = leftMargin;
            llContain.setLayoutParams(lParams);
            int distance = screenWidth - normalWidth;
            TranslateAnimation translateAnimation = new TranslateAnimation(0, distance, 0, 0);
            translateAnimation.setDuration(800);
            translateAnimation.setStartOffset(1000);
            llContain.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShowAnim = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startAlphaAnim();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the animator value 1..100 to a fraction and interpolates the margin from leftMargin to
     * distance. For example, value 50 with leftMargin 0 and distance 900 gives 450. It also hides
     * the small view if that view became visible during the slide.
     */
    private void updateSlideMargin(IntEvaluator evaluator, int distance, LinearLayout.LayoutParams lParams, LinearLayout llContain, ValueAnimator animator) {
        float l = ((Integer) animator.getAnimatedValue()).intValue() / 100f;
        lParams.leftMargin = evaluator.evaluate(l, leftMargin, distance);
        llContain.setLayoutParams(lParams);
        if (mFloatViewNormal != null && mFloatViewNormal.getVisibility() == View.VISIBLE) {
            mFloatViewNormal.hide();
        }
    }

    /**
     * Plays Lottie at once; after 2500 ms, animates the banner's left margin across the screen for
     * 500 ms. At the end it stops Lottie, decides on the small view and resets the banner.
     */
    private void startAnim(LinearLayout layout) {
        try {
            if (lottieAnim != null) {
                lottieAnim.playAnimation();
            }
            if (llContain == null) {
                return;
            }
            // Set before the delay, so show and showNormal stay blocked for the whole 2500 ms wait
            // as well.
            isShowAnim = true;
            valueAnimator = ValueAnimator.ofInt(1, 100);
            final IntEvaluator evaluator = new IntEvaluator();
            // Target margin puts the banner's left edge where the small view starts, e.g. 1080 −
            // 180 = 900 px.
            final int distance = Resources.getSystem().getDisplayMetrics().widthPixels - normalWidth;
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) llContain.getLayoutParams();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    updateSlideMargin(evaluator, distance, lParams, layout, animator);
                }
            });
            valueAnimator.setStartDelay(2500);
            valueAnimator.setDuration(500);
            valueAnimator.start();
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isShowAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    LogUtil.d(TAG + "==>onAnimationEnd");
                    if (lottieAnim != null) {
                        lottieAnim.cancelAnimation();
                        lottieAnim.setProgress(0);
                    }
                    // Unless the app went to the desktop, the small view appears only when no
                    // bottom sheet is showing.
                    if (!isOnBackToDesktop && mFloatViewNormal != null) {
                        if (isShowDialog()) {
                            mFloatViewNormal.hide();
                        } else {
                            mFloatViewNormal.show();
                        }
                    }
                    llContain.clearAnimation();
                    // Posting with zero delay runs restoreLayout on a later pass of the looper
                    // instead of inside this callback.
                    new Handler().postDelayed(() -> restoreLayout(), 0);
                }

                // Hides the banner, returns its margin to leftMargin and clears isShowAnim, which
                // lets the next show run.
                private void restoreLayout() {
                    setViewVisible(mFloatViewAnim, false);
                    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) llContain.getLayoutParams();
                    lParams.leftMargin = leftMargin;
                    llContain.setLayoutParams(lParams);
                    isShowAnim = false;
                }

                // Reached when onBackToDesktop cancels the slide. It clears isShowAnim and hides
                // both views. The end handler also runs after a cancel, and with isOnBackToDesktop
                // set it leaves the small view alone.
                @Override
                public void onAnimationCancel(Animator animation) {
                    LogUtil.d(TAG + "==>onAnimationCancel");
                    isShowAnim = false;
                    FloatViewController.this.hide();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isShowAnim = false;
        }
    }

    /**
     * True only while a bottom sheet exists and reports that it is showing.
     */
    public boolean isShowDialog() {
        if (bottomSheetDialogController != null) {
            return bottomSheetDialogController.isShowing();
        }
        return false;
    }

    /**
     * Hides both views without stopping animations; onBackToDesktop cancels the slide before
     * calling this.
     */
    public void hide() {
        if (mFloatViewAnim != null) {
            mFloatViewAnim.setVisibility(View.GONE);
        }
        if (mFloatViewNormal != null) {
            mFloatViewNormal.hide();
        }
    }

    /**
     * Reflects only the small view; false before initNormalView has created it.
     */
    public boolean isShowFloatView() {
        if (mFloatViewNormal == null) {
            return false;
        }
        return mFloatViewNormal.getVisibility() == View.VISIBLE;
    }

    /**
     * Ends the TranslateAnimation path. It stops Lottie, pins the banner at the far margin and
     * shows the small view at alpha 0. It crossfades the two over 100 ms, then restores alpha,
     * margin and visibility.
     */
    private void startAlphaAnim() {
        try {
            if (lottieAnim != null) {
                lottieAnim.cancelAnimation();
                lottieAnim.setProgress(0f);
            }
            if (llContain == null){
                return;
            }
            llContain.clearAnimation();
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) llContain.getLayoutParams();
            // clearAnimation drops the translated position, so the margin moves the banner to
            // where the translation ended.
            lParams.leftMargin = screenWidth - normalWidth;
            llContain.setLayoutParams(lParams);
            if (mFloatViewNormal != null){
                // Alpha 0 before show, so the small view is invisible at first and can fade in.
                mFloatViewNormal.setAlpha(0);
                mFloatViewNormal.show();
            }
            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
            valueAnimator.addUpdateListener(animator -> updateCrossfadeAlpha(animator));
            valueAnimator.setDuration(100);
            valueAnimator.start();
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The small view stays visible only if the app is in front and no bottom sheet
                    // is open; the banner is always hidden.
                    if (!isOnBackToDesktop) {
                        setViewVisible(mFloatViewNormal, !isShowDialog());
                    }else{
                        setViewVisible(mFloatViewNormal, false);
                    }
                    setViewVisible(mFloatViewAnim, false);
                    if (llContain != null){
                        llContain.setAlpha(1.0f);
                    }
                    if (mFloatViewNormal != null){
                        mFloatViewNormal.setAlpha(1.0f);
                    }
                    if (llContain != null){
                        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) llContain.getLayoutParams();
                        lParams.leftMargin = leftMargin;
                        llContain.setLayoutParams(lParams);
                        llContain.clearAnimation();
                    }
                    isShowAnim = false;
                    if (mFloatViewNormal != null){
                        mFloatViewNormal.clearAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for values up to 50. From 51 on, the small view's alpha equals the fraction and
     * the banner's is its complement, e.g. 80 gives 0.8 and 0.2, so the small view jumps from 0 to
     * about 0.51.
     */
    private void updateCrossfadeAlpha(ValueAnimator animator) {
        int animatorValue = (int) animator.getAnimatedValue();
        final float fraction = animatorValue / 100f;
        if (fraction > 0.5f){
            if (mFloatViewNormal != null) {
                mFloatViewNormal.setAlpha(fraction);
            }
            if (llContain != null) {
                llContain.setAlpha(1 - fraction);
            }
        }
    }

    /**
     * Null-safe visibility setter; false means GONE, which also removes the view from layout.
     */
    private void setViewVisible(View iView, boolean isVisible) {
        if (iView != null) {
            iView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removes both windows immediately and clears hasInit so init can rebuild them. If the first
     * removal throws, the second is skipped and hasInit stays unchanged.
     */
    public void recycle() {
        try {
            if (mWindowManager != null && mFloatViewAnim != null) {
                mWindowManager.removeViewImmediate(mFloatViewAnim);
            }
            if (mWindowManager != null && mFloatViewNormal != null) {
                mWindowManager.removeViewImmediate(mFloatViewNormal);
            }
            hasInit = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without setting hasInit when overlay permission is missing, so a later call can
     * retry. The small view is created first, so its drag callback ignores moves until the banner
     * params exist.
     */
    public void init(Activity activity) {
        if (hasInit) {
            return;
        }
        if (!FloatViewPermissionUtil.checkFloatPermission(activity)) {
            return;
        }
        initNormalView(activity);
        initAnimView(activity);
        hasInit = true;
    }

    public void registerFloatLifecycle(Activity activity) {
    }

    public void setCurrentActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Cancels a running slide, whose cancel callback hides both views, and then hides them
     * directly in case no slide was running.
     */
    public void onBackToDesktop() {
        isOnBackToDesktop = true;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        hide();
    }

    /**
     * Fills the float_view_mall_info_tips format string with the name; text that TextFormatUtils
     * rejects leaves the old text, and formatting errors are printed, not thrown.
     */
    public void setMallInfo(String content) {
        try {
            if (!TextFormatUtils.isValidText(content)) {
                return;
            }
            String format = String.format(AppContextHolder.getContext().getResources().getString(R.string.float_view_mall_info_tips), content);
            if (mTvFloatContent != null) {
                mTvFloatContent.setText(format);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the small view alone; it returns early during a slide and hides the view instead while
     * a bottom sheet is open.
     */
    public void showNormal() {
        isOnBackToDesktop = false;
        if (isShowAnim) {
            return;
        }
        if (mFloatViewNormal != null){
            if (isShowDialog()) {
                mFloatViewNormal.hide();
            } else {
                mFloatViewNormal.show();
            }
        }
    }

    /**
     * 上报点击事件
     */
    private void uploadClickEvent() {
        // Passes the same string as both the second and third argument, then reports a fresh empty
        // model to the GA controller.
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_actualtime_banner", "home_actualtime_banner");
        HomeGaController.Companion.getInstance().clickRealTimeRebateEntry(createGaModel());
    }
}
