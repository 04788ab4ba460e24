/*
 * Shows short and long toasts for plain strings, string resources and styled text through one
 * lazily created singleton, whose mToast and quasaliaToast fields are reused from call to call.
 * When app notifications are enabled, the text is set on mToast and showToast displays it, first
 * wrapping the toast's internal handler on API 24 and 25. With notifications off, API 28 and lower
 * go through showJudge and showSystemToast, which installs a process-wide proxy over Toast's
 * static notification service once; later versions build a new QuasaliaToast bound to the current
 * Activity. Position comes from static gravity and offset fields that getInstance resets on every
 * call.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotix.R;
import com.talvotix.utils.toast.QuasaliaToast;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Process-wide toast helper. Every show path ends on the main thread, because calls from other
 * threads are posted to the main looper. Each path picks between the shared system Toast and a
 * QuasaliaToast, based on notification permission and SDK level.
 */
public class ToastUtil {
    /**
     * Shared system Toast that every text show path rewrites with setText and setDuration;
     * initToast builds it once and handlePreviewToast swaps it out only for the length of one
     * show.
     */
    private Toast mToast;
    private Context mContext;
    /**
     * Static and mutable: showShort(message, gravity, y_offset) writes these, setToastGravity and
     * every showFhToast read them, and each getInstance call puts them back to bottom-centre with
     * a 200 offset.
     */
    private static int TOAST_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int Y_OFFSET = 200;
    /**
     * Only the latest QuasaliaToast is kept here; every method that creates one first calls
     * handleHide on the previous one before replacing it.
     */
    QuasaliaToast quasaliaToast;

    /**
     * Same values as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so they can be passed as the
     * duration to show(int, int) and show(Spanned, int).
     */
    public static int SHORT = 0;
    public static int LONG = 1;

    /**
     * mToast is assigned from makeToast; when the constructor runs off the main thread, makeToast
     * returns the field before its posted initToast has run, so mToast can still be null at that
     * point.
     */
    protected ToastUtil(Context context) {
        mToast = makeToast(context);
        mContext = context;
    }

    /**
     * Created on the first getInstance call and kept for the process; any context given after that
     * is ignored.
     */
    private static ToastUtil mInstance;

    /**
     * A null context falls back to AppContextHolder's application; otherwise only the application
     * context is kept, so the singleton holds no Activity.
     */
    public static ToastUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FhToastUtilDelegate(context == null ? AppContextHolder.getApplication() : context.getApplicationContext());
        }
        // Because of this reset, a position set by showShort(message, gravity, y_offset) lasts
        // only until the next getInstance call.
        resetToastGravity();
        return mInstance;
    }

    public static ToastUtil getInstance() {
        if (mInstance == null) {
            mInstance = new FhToastUtilDelegate(AppContextHolder.getApplication());
        }
        resetToastGravity();
        return mInstance;
    }

    private static void resetToastGravity() {
        TOAST_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        Y_OFFSET = 200;
    }

    /***
     * 判断是否是主线程,直接返回true
     * @return
     */
    public static boolean isMainThread() {
        return true;
    }

    public Toast makeToast(Context context) {
        // On the main thread the toast is built at once; elsewhere initToast is posted to the main
        // looper and the returned mToast is whatever the field held before that post runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            initToast(context);
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(() -> initToastOnMain(context));
        }
        return mToast;
    }

    public void showShort(String message) {
        try {
            // For these two app checks the message goes straight to ToastUtils.showToast, skipping
            // the notification and SDK branching below; showLong only checks isSheepOnlineApp.
            if (AppUtils.isSheepOnlineApp() || AppUtils.isQuasaliaApp()) {
                ToastUtils.showToast(AppContextHolder.getContext(), message);
            } else {
                LogUtil.d("ToastUtil==>isNotificationEnabled:" + isNotificationEnabled(AppContextHolder.getApplication()));
                if (isNotificationEnabled(AppContextHolder.getApplication())) {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        mToast.setText(message);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                        showToast();
                    } else {
                        // The posted runnable runs later on the main thread, outside this try, so
                        // a failure there is not reported through CrashReporter.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(() -> showShortTextToastOnMain(message));
                    }
                } else {
                    // With notifications off, up to API 28 the system Toast goes through showJudge
                    // and the service proxy. From API 29 a QuasaliaToast is shown instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        mToast.setText(message);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                        showJudge(mToast);
                    } else {
                        handleShowToast(message);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(AppContextHolder.getApplication(), e);
            e.printStackTrace();
        }
    }

    /**
     * @param message
     */
    public void showLong(String message) {
        try {
            if (AppUtils.isSheepOnlineApp()) {
                ToastUtils.showToastWithDuration(AppContextHolder.getContext(), message, Toast.LENGTH_LONG);
            } else {
                if (isNotificationEnabled(AppContextHolder.getApplication())) {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        mToast.setText(message);
                        mToast.setDuration(Toast.LENGTH_LONG);
                        showToast();
                    } else {
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.post(() -> showLongTextToastOnMain(message));
                    }
                } else {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        mToast.setText(message);
                        mToast.setDuration(Toast.LENGTH_LONG);
                        showJudge(mToast);
                    } else {
                        handleShowToast(message);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(AppContextHolder.getApplication(), e);
            e.printStackTrace();
        }
    }

    /**
     * The gravity and offset are stored in the static fields before showing, so they also apply to
     * every later toast until getInstance resets them.
     */
    public void showShort(String message, int gravity, int y_offset) {
        TOAST_GRAVITY = gravity;
        Y_OFFSET = y_offset;
        showShort(message);
    }

    /**
     * Delegates straight to ToastUtils.showToast without the notification or SDK checks the other
     * show methods make.
     */
    public void show(String message, int duration) {
        ToastUtils.showToast(AppContextHolder.getContext(), message);
    }

    /**
     * duration goes to Toast.setDuration, so it expects SHORT, LONG or a Toast.LENGTH_ constant;
     * the QuasaliaToast branch on API 29 and later uses its own fixed 2000 instead.
     */
    public void show(int resId, int duration) {
        try {
            if (isNotificationEnabled(AppContextHolder.getApplication())) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    mToast.setText(resId);
                    mToast.setDuration(duration);
                    showToast();
                } else {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(() -> showResToastWithDuration(resId, duration));
                }
            } else {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    mToast.setText(resId);
                    mToast.setDuration(duration);
                    showJudge(mToast);
                } else {
                    handleShowToast(resId);
                }
            }
        } catch (Exception e) {
            LogUtil.d("e:" + e.toString());
            CrashReporter.reportTryCatchException(AppContextHolder.getApplication(), e);
            e.printStackTrace();
        }
    }

    /**
     * Asks NotificationManagerCompat whether the app may post notifications; each show call checks
     * this afresh with the application context, so a settings change takes effect on the next
     * toast.
     */
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * Same branching as show(int, int), for styled text whose spans setText keeps.
     */
    public void show(Spanned spanned, int duration) {
        try {
            if (isNotificationEnabled(AppContextHolder.getApplication())) {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    mToast.setText(spanned);
                    mToast.setDuration(duration);
                    showToast();
                } else {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(() -> showSpannedToastWithDuration(spanned, duration));
                }
            } else {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    mToast.setText(spanned);
                    mToast.setDuration(duration);
                    showJudge(mToast);
                } else {
                    handleShowToast(spanned);
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(AppContextHolder.getApplication(), e);
            e.printStackTrace();
        }
    }

    /**
     * Builds mToast only when it is still null, so repeated calls keep the first instance.
     * Toast.setText looks up the message TextView inside a custom view, so talvotix_toast must
     * keep a TextView with android.R.id.message, the same id every showFhToast fills.
     */
    private void initToast(Context context) {
        if (mToast == null) {
            mToast = new Toast(context);
            View toastView = LayoutInflater.from(context).inflate(R.layout.talvotix_toast, null);
            mToast.setView(toastView);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
        }
    }

    /**
     * Applies the static gravity and offset to mToast, then shows it, going through the wrapped
     * handler only where checkIfNeedToHack says so.
     */
    public void showToast() {
        setToastGravity();
        if (checkIfNeedToHack()) {
            tryToHack();
        } else {
            // The isFinishing check applies only when mContext is an Activity; getInstance hands
            // FhToastUtilDelegate an application context.
            if (mContext instanceof Activity) {
                if (!((Activity) mContext).isFinishing()) {
                    mToast.show();
                }
            } else {
                mToast.show();
            }
        }
    }

    /**
     * True only for API 24 and 25 (N up to, but not including, O); protected so a subclass can
     * change the range.
     */
    protected boolean checkIfNeedToHack() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the Handler inside mToast's private mTN object with a HandlerProxy, so exceptions
     * raised while that handler processes the toast's messages are swallowed. If any field lookup
     * fails, the catch prints the trace and this toast is not shown.
     */
    private void tryToHack() {
        try {
            Field mTN = Toast.class.getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object mTNObj = mTN.get(mToast);
            Field mHandler = mTNObj.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            mHandler.set(mTNObj, new HandlerProxy((Handler) mHandler.get(mTNObj)));
            if (mContext instanceof Activity) {
                if (!((Activity) mContext).isFinishing()) {
                    mToast.show();
                }
            } else {
                mToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPreviewToastOnMain(Context context) {
        handlePreviewToast(context);
    }

    /**
     * Shows a fixed two-line reminder toast, running handlePreviewToast directly on the main
     * thread and posting it from any other thread.
     */
    public void showPreviewBannerRemindToast(final Context context) {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                handlePreviewToast(context);
            } else {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(() -> showPreviewToastOnMain(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh Toast, shows it through the shared mToast path and then restores the previous
     * mToast, so later text toasts keep the standard view. The same view is given to quasaliaToast;
     * each branch below shows only one of them.
     */
    private void handlePreviewToast(Context context) {
        try {
            View toastView = LayoutInflater.from(context).inflate(R.layout.talvotix_banner_preview_toast, null);
            // The same px2dp_28 dimension pads all four sides; getDimension returns pixels as a
            // float, truncated here by the cast.
            toastView.setPadding((int) context.getResources().getDimension(R.dimen.px2dp_28),
                    (int) context.getResources().getDimension(R.dimen.px2dp_28),
                    (int) context.getResources().getDimension(R.dimen.px2dp_28),
                    (int) context.getResources().getDimension(R.dimen.px2dp_28));
            TextView toastMsg = (TextView) toastView.findViewById(R.id.toast_msg);
            TextView toastMsgSecond = (TextView) toastView.findViewById(R.id.toast_msg_second);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            toastMsg.setLayoutParams(lp);
            toastMsgSecond.setVisibility(View.VISIBLE);
            toastMsg.setText("设置成功");
            toastMsgSecond.setText("将在开抢3分钟前提醒");
            Toast toast = new Toast(context);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // mToast is swapped for the preview toast because showToast and showJudge both act on
            // mToast; previousToast lets the standard toast come back afterwards.
            Toast previousToast = mToast;
            mToast = toast;
            // Hides any QuasaliaToast still visible before replacing it, so at most one is on
            // screen.
            if(quasaliaToast!=null){
                quasaliaToast.handleHide();
            }
            quasaliaToast=new QuasaliaToast(context);
            quasaliaToast.setView(toastView);
            quasaliaToast.setDuration(2000);
            quasaliaToast.setGravity(Gravity.CENTER, 0, 0);
            // Same choice as the text paths: notification state first, then SDK level, with the
            // QuasaliaToast shown only on API 29 and later when notifications are off.
            if (isNotificationEnabled(AppContextHolder.getApplication())) {
                showToast();
            } else {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    showJudge(mToast);
                } else {
                    quasaliaToast.show();
                }
            }
            // Restoring here is enough because this method runs on the main thread, so showToast
            // and showJudge have already read mToast before this assignment.
            mToast = previousToast;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the static gravity on mToast, which is the toast every caller passes here, then runs
     * showSystemToast on the main thread, posting it when needed.
     */
    private void showJudge(Toast toast) {
        setToastGravity();
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                showSystemToast(toast);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> showSystemToast(toast));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Real notification service object taken from Toast on the first showSystemToast call; once
     * set, the proxy install below is skipped for the rest of the process.
     */
    private static Object iNotificationManagerObj;

    /**
     * Acts only on API 28 and lower; on newer versions it returns without showing anything. Any
     * reflection failure is logged, sent to CrashReporter and the toast is dropped.
     */
    public static void showSystemToast(Toast toast) {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                Method getService = Toast.class.getDeclaredMethod("getService");
                getService.setAccessible(true);
                // The first call reads the service through Toast's private static getService,
                // wraps it in a dynamic proxy and writes the proxy into Toast's static sService
                // field, so every Toast in the process then goes through the proxy.
                if (iNotificationManagerObj == null) {
                    iNotificationManagerObj = getService.invoke(null);
                    Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                    Object iNotificationManagerProxy = Proxy.newProxyInstance(toast.getClass().getClassLoader(),
                            new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // For enqueueToast and enqueueToastEx the first argument, the
                                    // caller's package name, is replaced with "android"; every
                                    // method call, changed or not, is then forwarded to the real
                                    // service.
                                    if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                                        args[0] = "android";
                                    }
                                    return method.invoke(iNotificationManagerObj, args);
                                }
                            });

                    Field sService = Toast.class.getDeclaredField("sService");
                    sService.setAccessible(true);
                    sService.set(null, iNotificationManagerProxy);
                }
                toast.show();
            }
        } catch (Exception e) {
            LogUtil.d("e:" + e.toString());
            CrashReporter.reportTryCatchException(AppContextHolder.getApplication(), e);
            e.printStackTrace();
        }
    }

    /**
     * Skips mToast while it is still null, for example before a posted initToast has run; the
     * horizontal offset is always 0.
     */
    private void setToastGravity() {
        try {
            if (mToast != null) {
                mToast.setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QuasaliaToast fallback, used from API 29 when notifications are off. It is bound to the
     * current Activity. If currentActivity() returns null, the log line throws and the catch drops
     * the message.
     */
    private void showFhToast(String message) {
        try {
            Activity activity = AppManager.getInstance().currentActivity();
            LogUtil.d("ToastUtil==>activity:" + activity.getClass().getSimpleName());
            if(quasaliaToast!=null){
                quasaliaToast.handleHide();
            }
            // The toast is bound to the current Activity, while its view is inflated from the
            // application context into the shared talvotix_toast layout.
            quasaliaToast=new QuasaliaToast(activity);
            View toastView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.talvotix_toast, null);
            quasaliaToast.setView(toastView);
            TextView text = toastView.findViewById(android.R.id.message);
            text.setText(message);
            // A fixed 2000 duration is used on this path, and the position comes from the static
            // gravity fields.
            quasaliaToast.setDuration(2000);
            quasaliaToast.setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            quasaliaToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the styled-text QuasaliaToast on the main thread, posting it from any other thread.
     */
    private void handleShowToast(Spanned spanned) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showFhToast(spanned);
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(() -> showSpannedToastOnMain(spanned));
        }
    }

    /**
     * Same steps as the String overload, with styled text set on the message view.
     */
    private void showFhToast(Spanned spanned) {
        try {
            Activity activity = AppManager.getInstance().currentActivity();
            LogUtil.d("ToastUtil==>activity:" + activity.getClass().getSimpleName());
            if(quasaliaToast!=null){
                quasaliaToast.handleHide();
            }
            quasaliaToast=new QuasaliaToast(activity);
            View toastView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.talvotix_toast, null);
            quasaliaToast.setView(toastView);
            TextView text = toastView.findViewById(android.R.id.message);
            text.setText(spanned);
            quasaliaToast.setDuration(2000);
            quasaliaToast.setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            quasaliaToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleShowToast(String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showFhToast(message);
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(() -> showTextToastOnMain(message));
        }
    }

    private void handleShowToast(int resId) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showFhToast(resId);
        } else {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(() -> showResToastOnMain(resId));
        }
    }

    /**
     * Same steps as the String overload; the string resource is resolved by setText on the message
     * view.
     */
    private void showFhToast(int resid) {
        try {
            Activity activity = AppManager.getInstance().currentActivity();
            LogUtil.d("ToastUtil==>activity:" + activity.getClass().getSimpleName());
            if(quasaliaToast!=null){
                quasaliaToast.handleHide();
            }
            quasaliaToast=new QuasaliaToast(activity);
            View toastView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.talvotix_toast, null);
            quasaliaToast.setView(toastView);
            TextView text = toastView.findViewById(android.R.id.message);
            text.setText(resid);
            quasaliaToast.setDuration(2000);
            quasaliaToast.setGravity(TOAST_GRAVITY, 0, Y_OFFSET);
            quasaliaToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted from handleShowToast, so it runs outside any caller's try; showFhToast catches its
     * own exceptions.
     */
    private void showTextToastOnMain(String message) {
        showFhToast(message);
    }

    private void showResToastOnMain(int resid) {
        showFhToast(resid);
    }

    private void showSpannedToastOnMain(Spanned spanned) {
        showFhToast(spanned);
    }

    private void initToastOnMain(Context context) {
        initToast(context);
    }

    /**
     * Posted body of showShort's notifications-enabled path; it relies on mToast having been built
     * by then and runs outside the caller's try/catch.
     */
    private void showShortTextToastOnMain(String message) {
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_SHORT);
        showToast();
    }

    private void showLongTextToastOnMain(String message) {
        mToast.setText(message);
        mToast.setDuration(Toast.LENGTH_LONG);
        showToast();
    }

    /**
     * Posted bodies for show(Spanned, int) and show(int, int), applying the caller's duration
     * before showToast.
     */
    private void showSpannedToastWithDuration(Spanned spanned, int duration) {
        mToast.setText(spanned);
        mToast.setDuration(duration);
        showToast();
    }

    private void showResToastWithDuration(int resId, int duration) {
        mToast.setText(resId);
        mToast.setDuration(duration);
        showToast();
    }

    /**
     * Handler wrapper installed by tryToHack; it forwards each message to the wrapped handler's
     * handleMessage and drops any Throwable thrown there.
     */
    private static class HandlerProxy extends Handler {

        private Handler mHandler;

        /**
         * The implicit no-argument Handler constructor binds this proxy to the creating thread's
         * looper, which is the main thread when called from showToast.
         */
        public HandlerProxy(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                mHandler.handleMessage(msg);
            } catch (Throwable t) {
                // 忽略系统Toast处理消息时抛出的异常
            }
        }

    }
}
