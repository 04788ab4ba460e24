/*
 * Decides, on each activity start, whether the floating view should be shown, hidden or left as it
 * is. It also reports soft-keyboard state for every activity. The class registers itself for
 * activity lifecycle callbacks and for the close-system-dialogs broadcast. A home-key press or
 * setBackgroundStatus sets appBackground. The next onActivityStarted then takes the onBackground
 * path instead of onForgroundCheck, and clears the flag afterwards. The checks share state: the
 * last paused activity, the current dialog, and a map of keyboard layout listeners that is filled
 * on create and emptied on destroy.
 */
package com.quasalia.utils.floatview;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.sharesdk.tencent.qq.ReceiveActivity;

import com.alibaba.triver.container.TriverMainActivity;
import com.quasalia.fhad.activity.FhAdSplashActivity;
import com.quasalia.fhad.third.csj.CsjAdHelper;
import com.quasalia.ui.FullGreenActivity;
import com.quasalia.ui.JdCallBackActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.PddCallBackActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.LoginDelegateActivity;
import com.quasalia.ui.account.activity.RegisterGuideLoginActivity;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.imagepreview.activity.ImagePreviewActivity;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.kepler.jd.sdk.KeplerBackActivity;
import com.library.util.LogUtil;
import com.ixrenix.jiyansdk.ui.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Each show, hide, keyboard and back-to-desktop decision is passed to the LifecycleListener given
 * at construction. Most paths do nothing while that listener is null.
 */
public class FloatLifecycle implements Application.ActivityLifecycleCallbacks {

    static String TAG = "FloatLifecycle";
    LifecycleListener mLifecycleListener;
    Activity onPauseActivity;
    Activity onStartActivity;
    Activity tempActivity;
    /**
     * The start and resume counters only move for activities that isFilter does not match, and in
     * this class they are only read for logging.
     */
    private int startCount = 0;
    private int resumeCount = 0;
    /**
     * Set by a home-key broadcast or by setBackgroundStatus. It is consumed by the next
     * onActivityStarted, so it affects only one start.
     */
    private boolean appBackground = false;
    boolean isRunInBackground = false;

    /**
     * The close-system-dialogs broadcast carries its cause in this extra, and the home key's value
     * is compared against the next constant.
     */
    private final static String SYSTEM_DIALOG_REASON_KEY = "reason";
    private final static String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private Handler mHandler;
    private final static long delay = 300L;
    /**
     * Given in dp so the test scales with screen density, and converted to pixels once for each
     * activity's listener.
     */
    private static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;
    /**
     * One field is shared by the layout listeners of all activities, so it holds the last keyboard
     * state seen by any of them.
     */
    private boolean wasOpened = false;
    /**
     * Keeps the latest permission dialog so dismissDialog can close it before a new one is
     * created.
     */
    Dialog dialog;

    /**
     * Keyed by activity class name. A second live instance of the same class overwrites the entry,
     * and destroying either instance removes it by that name.
     */
    private Map<String, ViewTreeObserver.OnGlobalLayoutListener> layoutListenerMap = new HashMap<>();

    /**
     * Registration happens here, so the listener should be ready before the constructor runs. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the main thread.
     */
    public FloatLifecycle(Application app, LifecycleListener listener) {
        mLifecycleListener = listener;
        mHandler = new Handler();
        app.registerActivityLifecycleCallbacks(this);
        HomeKeyBroadcastReceiver mHomeKeyReceiver = new HomeKeyBroadcastReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        app.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * Returns null instead of throwing when the window cannot be read, and callers check for null
     * before using it.
     */
    private View getActivityRoot(Activity activity) {
        try {
            return activity.getWindow().getDecorView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Gives false for a null activity or when the ad helper throws, so callers never need their
     * own exception handling.
     */
    private boolean isCsjRewardVideoPage(Activity activity) {
        boolean result = false;
        if (activity != null) {
            try {
                result = CsjAdHelper.CsjRewardVideoPages.isRewardVideoPage(activity);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
        return result;
    }

    private void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard listener is attached at creation so it is in place before the activity's first
     * layout pass.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (mLifecycleListener != null) {
            mLifecycleListener.currentActivity(activity);
        }
        onActivityCreateByKeyBoard(activity);
        tempActivity = activity;
    }

    /**
     * onPauseActivity may still point at the previous activity here, because Android pauses the
     * old activity before starting the new one.
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        onStartActivity = activity;
        if (activity instanceof TriverMainActivity) {
            isRunInBackground = false;
        }
        if (!isFilter(activity)) {
            startCount++;
        }
        LogUtil.d(TAG + "==>onActivityStarted simpleName:" + activity.getClass().getSimpleName());
        LogUtil.d(TAG + "==>onActivityStarted simpleName:" + activity.getClass().getName());
        LogUtil.d(TAG + "==>onActivityStarted isBackGroundStart:" + AppUtils.isBackGroundStart);
        LogUtil.d(TAG + "==>onActivityStarted startCount:" + startCount);
        LogUtil.d(TAG + "==>onActivityStarted resumeCount:" + resumeCount);
        LogUtil.d(TAG + "==>onActivityStarted appBackground:" + appBackground);
        LogUtil.d(TAG + "==>onActivityStarted isShow:" + FloatViewClickUtil.getInstance().isShow(activity));
        LogUtil.d(TAG + "==>onActivityStarted hasFloatViewPermission:" + FloatViewPermissionUtil.checkFloatPermission(activity));
        if (mLifecycleListener != null) {
            mLifecycleListener.currentActivity(activity);
        }
        // A background launch flag from AppUtils, or a pending home-key return, sends this start
        // to onBackground. Otherwise the normal foreground rules apply.
        if (!AppUtils.isBackGroundStart && !appBackground) {
            onForgroundCheck(activity);
        } else {
            onBackground(activity);
        }
        // Cleared after the decision so that only the first start after returning from the desktop
        // is treated as a background return.
        appBackground = false;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

        if (!isFilter(activity)) {
            resumeCount++;
        }
        LogUtil.d(TAG + "==>onActivityResumed simpleName:" + activity.getClass().getSimpleName());
        LogUtil.d(TAG + "==>onActivityResumed resumeCount:" + resumeCount);
        LogUtil.d(TAG + "==>onActivityResumed startCount:" + startCount);
        if (mLifecycleListener != null) {
            mLifecycleListener.currentActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Read by the check methods on the next start to learn which activity the user is coming
        // from, for example TriverMainActivity or the ali auth LoginActivity.
        onPauseActivity = activity;
        if (!isFilter(activity)) {
            resumeCount--;
        }
        LogUtil.d(TAG + "==>onActivityPaused simpleName:" + activity.getClass().getSimpleName());
        LogUtil.d(TAG + "==>onActivityPaused resumeCount:" + resumeCount);
        LogUtil.d(TAG + "==>onActivityPaused startCount:" + startCount);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    /**
     * Only removes this activity's keyboard listener and reports the keyboard closed. The counters
     * and stored activities are not touched.
     */
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        onActivityDestroyedByKeyBoard(activity);
    }

    /**
     * Lets outside code mark the next activity start as a return from background, just as the
     * home-key receiver does.
     */
    public void setBackgroundStatus(boolean status) {
        this.appBackground = status;
    }

    /**
     * The broadcast action alone does not separate the home key from other causes, such as the
     * recent-apps key. The reason extra is checked for that.
     */
    class HomeKeyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                        if (mLifecycleListener != null) {
                            mLifecycleListener.onBackToDesktop();
                            // The flag is set only while a listener exists, so with no listener a
                            // home press does not change the next start's path.
                            appBackground = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the intent's "web_link" extra is a quasalia-host URL containing "transfor",
     * compared case-insensitively. A missing extra or a thrown exception gives false.
     */
    private boolean isTransForLink(Activity activity) {
        boolean transFor = false;
        try {
            if (activity != null) {
                Intent intent = activity.getIntent();
                String webLink = intent.getStringExtra("web_link");

                if(TextFormatUtils.isValidText(webLink)){
                    FloatViewClickUtil clickUtil = FloatViewClickUtil.getInstance();
                    if(clickUtil.isFhHost(webLink)){
                        if(webLink.toLowerCase().contains("transfor")){
                            transFor =true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transFor;
    }

    /**
     * Fixed screens such as splash, login, callbacks and image preview, plus ad reward-video
     * pages, are kept out of the counters and out of every show or hide decision.
     */
    private boolean isFilter(Activity activity) {
        if ((activity instanceof SplashActivity
                || activity instanceof FhAdSplashActivity
                || activity instanceof RegisterGuideLoginActivity
                || activity instanceof FullGreenActivity
                || activity instanceof MainActivity
                || activity instanceof SMSAndAccountLoginActivity
                || activity instanceof BindPhoneNumberActivity
                || activity instanceof LoginActivity
                || activity instanceof LoginDelegateActivity
                || activity instanceof PddCallBackActivity
                || activity instanceof JdCallBackActivity
                || activity instanceof ReceiveActivity
                || activity instanceof ImagePreviewActivity
                || activity instanceof KeplerBackActivity
        )) {
            return true;
        }
        if (isCsjRewardVideoPage(activity)) {
            return true;
        }
        return false;
    }

    /**
     * 检查浮层开关是否打开
     */
    private boolean isOpenFloatSwitch() {
        // Read from Session on each call, so a change to the setting takes effect at the next
        // activity start.
        return Session.getInstance().getPopupWithRealTimePaidOrders();
    }

    /**
     * Each activity gets its own global-layout listener on its decor view. The listener compares
     * the screen height with the visible window frame to tell whether the keyboard is covering the
     * content.
     */
    private void onActivityCreateByKeyBoard(Activity activity) {
        try {
            final View root = getActivityRoot(activity);
            if (root == null) {
                return;
            }

            final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                private final Rect rect = new Rect();
                private final int visibleThreshold = Math.round(DensityUtil.dipToPx(activity, KEYBOARD_VISIBLE_THRESHOLD_DP));

                public void onGlobalLayout() {
                    root.getWindowVisibleDisplayFrame(rect);
                    // r.bottom is the position above soft keypad or device button.
                    // if keypad is shown, the r.bottom is smaller than that before.
                    int keyboardHeight = root.getRootView().getHeight() - rect.height();
                    boolean isOpen = keyboardHeight > visibleThreshold;
                    LogUtil.d(TAG + "==>onGlobalLayout isOpen:" + isOpen);
                    // The listener is told on every layout pass, even when the state has not
                    // changed. The wasOpened comparison below runs only after this call, so it
                    // does not suppress it.
                    if (mLifecycleListener != null) {
                        mLifecycleListener.onKeyBoardStatus(activity, isOpen);
                    }
                    if (isOpen == wasOpened) {
                        return;
                    }

                    wasOpened = isOpen;

                }
            };

            root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            // Stored after registration so onActivityDestroyedByKeyBoard can find the same
            // instance and remove it.
            layoutListenerMap.put(activity.getClass().getName(), listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onActivityDestroyedByKeyBoard(Activity activity) {
        try {
            ViewTreeObserver.OnGlobalLayoutListener listener = layoutListenerMap.get(activity.getClass().getName());
            if (listener != null) {
                // Reports a closed keyboard first, so the listener does not keep an open state for
                // an activity that is going away.
                mLifecycleListener.onKeyBoardStatus(activity, false);
                final View root = getActivityRoot(activity);
                // removeOnGlobalLayoutListener exists from API 16 onward, and older releases only
                // offer the older method name.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                } else {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
                }
                layoutListenerMap.remove(activity.getClass().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous dialog is closed first, and nothing new is created once isRefuseShowFloatView
     * is true. Both buttons record the same thing: the refusal count goes up by one and the time
     * is stamped.
     */
    private void showPermissionDialog(Activity activity) {
        try {
            dismissDialog();
            LogUtil.d(TAG + "==>showPermissionDialog");
            if (FloatViewClickUtil.getInstance().isRefuseShowFloatView()) {
                return;
            }
            dialog = DialogUtil.createFloatPermissionDialog(activity, new DialogUtil.OnTwoBtnClickListener() {
                @Override
                public void onLeftClick() {
                    int count = Session.getInstance().getRefuseFloatViewPermissionCount();
                    Session.getInstance().setRefuseFloatViewPermissionCount(++count);
                    Session.getInstance().setRefuseFloatViewPermissionTime(System.currentTimeMillis());
                }

                @Override
                public void onRightClick() {
                    int count = Session.getInstance().getRefuseFloatViewPermissionCount();
                    Session.getInstance().setRefuseFloatViewPermissionCount(++count);
                    Session.getInstance().setRefuseFloatViewPermissionTime(System.currentTimeMillis());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in this order. If the switch is off the view is hidden. Reward-video pages
     * are hidden too, and that test comes before isFilter, which also matches them. Filtered,
     * Triver and ali auth login screens leave the view unchanged. After that, the outcome depends
     * on the float permission and on isShow.
     */
    private void onForgroundCheck(Activity activity) {
        if (onPauseActivity != null) {
            LogUtil.d(TAG + "==>onForgroundCheck onPauseActivity:" + onPauseActivity.getClass().getName());
        }
        if (mLifecycleListener != null) {
            if (!isOpenFloatSwitch()) {
                mLifecycleListener.onHide();
                return;
            }

            if (isCsjRewardVideoPage(activity)) {
                mLifecycleListener.onHide();
                return;
            }

            if (isFilter(activity) || (activity instanceof TriverMainActivity) || (activity instanceof com.ali.auth.third.ui.LoginActivity)) {
                return;
            }

            if (FloatViewPermissionUtil.checkFloatPermission(activity)) {
                if (FloatViewClickUtil.getInstance().isShow(activity)) {
                    LogUtil.d(TAG + "==>onActivityStarted mLifecycleListener.onShow");
                    // The second onShow argument is true only when isShow holds, the intent is not
                    // a transfor link, and the user is not coming back from TriverMainActivity
                    // after a Taobao or Tmall mall visit.
                    if (!isTransForLink(activity)) {
                        // For example, when a Triver page was paused and isLastMallTbOrTmall is
                        // true, the mall marker is updated and the view is shown with false.
                        if (onPauseActivity instanceof TriverMainActivity &&
                                FloatViewClickUtil.getInstance().isLastMallTbOrTmall()) {
                            FloatViewClickUtil.getInstance().updateLastTbOrTmallShow();
                            mLifecycleListener.onShow(activity, false);
                        } else {
                            mLifecycleListener.onShow(activity, true);
                        }

                    } else {
                        mLifecycleListener.onShow(activity, false);
                    }
                } else {
                    mLifecycleListener.onShow(activity, false);
                }
            } else {
                // Without permission, the view is hidden if isShow is false or if the user has
                // already refused. Otherwise the permission dialog is offered, except when
                // returning from a Triver mall visit or from the ali auth login.
                if (FloatViewClickUtil.getInstance().isShow(activity)) {
                    if (FloatViewClickUtil.getInstance().isRefuseShowFloatView()) {
                        mLifecycleListener.onHide();
                    } else {
                        if (onPauseActivity instanceof TriverMainActivity &&
                                FloatViewClickUtil.getInstance().isLastMallTbOrTmall()) {
                            FloatViewClickUtil.getInstance().updateLastTbOrTmallShow();
                        } else {
                            if (!(onPauseActivity instanceof com.ali.auth.third.ui.LoginActivity))
                                showPermissionDialog(activity);
                        }
                    }
                } else {
                    mLifecycleListener.onHide();
                }
            }
        }
    }

    /**
     * This is the background-return check for activities that onBackground sends here. It applies
     * the switch, permission and isShow rules with no transfor-link or Triver-mall exceptions.
     */
    private void onMainActivityCheck(Activity activity) {
        LogUtil.d(TAG + "==>onMainActivityCheck");
        LogUtil.d(TAG + "==>onMainActivityCheck isOpenFloatSwitch:" + isOpenFloatSwitch());
        LogUtil.d(TAG + "==>onMainActivityCheck appBackground:" + appBackground);
        LogUtil.d(TAG + "==>onMainActivityCheck isShow:" + FloatViewClickUtil.getInstance().isShow(activity));
        LogUtil.d(TAG + "==>onMainActivityCheck hasFloatViewPermission:" + FloatViewPermissionUtil.checkFloatPermission(activity));
        LogUtil.d(TAG + "==>onMainActivityCheck isRefuseShowFloatView:" + FloatViewClickUtil.getInstance().isRefuseShowFloatView());
        if (mLifecycleListener != null) {
            if (!isOpenFloatSwitch()) {
                mLifecycleListener.onHide();
                return;
            }
            if (FloatViewPermissionUtil.checkFloatPermission(activity)) {
                if (FloatViewClickUtil.getInstance().isShow(activity)) {
                    mLifecycleListener.onShow(activity, true);
                } else {
                    mLifecycleListener.onShow(activity, false);
                }
            } else {
                if (FloatViewClickUtil.getInstance().isShow(activity)) {
                    if (FloatViewClickUtil.getInstance().isRefuseShowFloatView()) {
                        mLifecycleListener.onHide();
                    } else {
                        showPermissionDialog(activity);
                    }
                } else {
                    mLifecycleListener.onHide();
                }

            }
        }
    }

    /**
     * This is the background-return check for other unfiltered activities. Returning from the ali
     * auth login without permission does nothing at all.
     */
    private void onNormalActivityCheck(Activity activity) {
        LogUtil.d(TAG + "==>onNormalActivityCheck");
        LogUtil.d(TAG + "==>onNormalActivityCheck isOpenFloatSwitch:" + isOpenFloatSwitch());
        LogUtil.d(TAG + "==>onNormalActivityCheck appBackground:" + appBackground);
        LogUtil.d(TAG + "==>onNormalActivityCheck isShow:" + FloatViewClickUtil.getInstance().isShow(activity));
        LogUtil.d(TAG + "==>onNormalActivityCheck hasFloatViewPermission:" + FloatViewPermissionUtil.checkFloatPermission(activity));
        LogUtil.d(TAG + "==>onNormalActivityCheck isRefuseShowFloatView:" + FloatViewClickUtil.getInstance().isRefuseShowFloatView());
        if (mLifecycleListener != null) {
            if (!isOpenFloatSwitch()) {
                mLifecycleListener.onHide();
                return;
            }
            if (FloatViewPermissionUtil.checkFloatPermission(activity)) {
                if (FloatViewClickUtil.getInstance().isShow(activity)) {
                    if (!isTransForLink(activity)) {
                        mLifecycleListener.onShow(activity, true);
                    } else {
                        mLifecycleListener.onShow(activity, false);
                    }
                } else {
                    mLifecycleListener.onShow(activity, false);
                }
            } else {
                if (onPauseActivity instanceof com.ali.auth.third.ui.LoginActivity) {
                    return;
                }

                if (FloatViewClickUtil.getInstance().isShow(activity)) {
                    if (FloatViewClickUtil.getInstance().isRefuseShowFloatView()) {
                        mLifecycleListener.onHide();
                    } else {
                        // Unlike the foreground path, the Triver mall marker is updated here and
                        // the permission dialog is still offered afterwards.
                        if (onPauseActivity instanceof TriverMainActivity &&
                                FloatViewClickUtil.getInstance().isLastMallTbOrTmall()) {
                            FloatViewClickUtil.getInstance().updateLastTbOrTmallShow();
                        }
                        showPermissionDialog(activity);
                    }
                } else {
                    mLifecycleListener.onHide();
                }

            }
        }
    }

    /**
     * Filtered activities are ignored. MainActivity and TriverMainActivity go to the main check,
     * and every other activity goes to the normal check.
     */
    private void onBackground(Activity activity) {
        LogUtil.d(TAG + "==>onBackground");
        if (!isFilter(activity)) {
            if (activity instanceof MainActivity) {
                onMainActivityCheck(activity);
            } else if (activity instanceof TriverMainActivity) {
                onMainActivityCheck(activity);
            } else {
                onNormalActivityCheck(activity);
            }
            appBackground = false;
        }
    }
}
