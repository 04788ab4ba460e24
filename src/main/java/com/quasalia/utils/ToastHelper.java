/*
 * Shows short message toasts on the main thread through one shared instance. showToastOnMainThread
 * and showToastWithHide move to the main looper when needed. showToastInternal then reuses one
 * inflated system Toast, rebuilds a QuasaliaToast and picks which one to show from the
 * notification setting and SDK level; showToastWithHide also cancels the system toast after the
 * given delay. showErrorToast builds a fresh two-line layout each time and keeps the latest
 * QuasaliaToast in a static field so the next call can hide it. Exceptions are caught and printed,
 * and the public entry points also report them to AnalyticsAgent.
 */
package com.quasalia.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.toast.QuasaliaToast;
import com.library.util.analytics.AnalyticsAgent;
import com.oblatia.framework.app.AppContextHolder;

/**
 * Shows toasts either through a reused system Toast or a QuasaliaToast. The choice depends on
 * notification permission and SDK level.
 */
public class ToastHelper {
    /**
     * The text view inside systemToast's layout, rewritten on each call so the reused toast shows
     * the newest message.
     */
    private TextView messageView;
    /**
     * Created on the first non-empty message with that call's context, then reused for every later
     * message.
     */
    private Toast systemToast;
    /**
     * Replaced on every showToastInternal call, with the previous instance hidden first.
     */
    private QuasaliaToast quasaliaToast;

    /**
     * 显示toast内容
     *
     * @param context
     * @param toastMsg
     * @param time     单位是毫秒
     */
    private void showToastInternal(Context context, String toastMsg, int time) {
        try {
            // Empty text returns before any view or toast is built.
            if (!TextFormatUtils.isValidText(toastMsg)) {
                return;
            }
            // 显示自定义的系统默认的Toast
            if (systemToast == null) {
                // Inflation happens only once, so the Toast built here keeps the context of the
                // first call.
                View layout = LayoutInflater.from(context).inflate(
                        R.layout.error_toast_new, null);
                // 自定义toast的内容
                messageView = (TextView) layout.findViewById(R.id.toast_msg);
                messageView.setText(toastMsg);
                systemToast = new Toast(context);
                systemToast.setView(layout);
                systemToast.setDuration(Toast.LENGTH_LONG);
                systemToast.setGravity(Gravity.CENTER, 0, 0);
            }
            if (null != messageView) {
                messageView.setText(toastMsg);
            }

            // This must run before the branch below, because quasaliaToast is only assigned here. A
            // new one is built on every call, even when the system toast ends up shown.
            showQuasaliaToast(context, toastMsg, time);
            // With notifications enabled, the system toast is shown and the QuasaliaToast prepared
            // above stays unshown.
            if (ToastUtil.isNotificationEnabled(AppContextHolder.getApplication())) {
                systemToast.show();
            } else {
                // With notifications off, SDK 28 and below go through showToastSafely, and newer
                // SDKs use the QuasaliaToast.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    // Since notifications are off here, showToastSafely's own check sends the
                    // toast to ToastUtil.showSystemToast on the main thread.
                    showToastSafely(systemToast);
                } else {
                    quasaliaToast.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every showErrorToast call; only the latest is kept, and the next call hides it.
     */
    static QuasaliaToast centerToast = null;
    /**
     * 显示居中的错误提示toast
     *
     * @param context 上下文
     * @param msg1    第一行提示信息
     * @param msg2    第二行提示信息
     */
    private static void showCenteredErrorToast(Context context, String msg1, String msg2) {
        try {
            // 创建居中的错误提示toast布局
            View layout = LayoutInflater.from(context).inflate(R.layout.error_toast, null);
            
            // 设置提示信息
            TextView messageView1 = layout.findViewById(R.id.toast_msg_1);
            TextView messageView2 = layout.findViewById(R.id.toast_msg_2);
            messageView1.setText(msg1);
            messageView2.setText(msg2);
            
            // 创建系统Toast用于错误提示
            Toast systemToast = new Toast(context);
            // The same layout view goes to both the system Toast and centerToast, and only one of
            // them is shown per call.
            systemToast.setView(layout);
            systemToast.setDuration(Toast.LENGTH_LONG);
            // Offset 100 pixels below the center, unlike the toasts from showToastInternal, which
            // sit at the exact center.
            systemToast.setGravity(Gravity.CENTER, 0, 100);
            // 创建FanhuanToast用于兼容性处理
            if (null != centerToast) {
                centerToast.handleHide();
            }
            centerToast = new QuasaliaToast(context);
            centerToast.setView(layout);
            centerToast.setDuration(3000); // 显示3秒
            centerToast.setGravity(Gravity.CENTER, 0, 100);

            
            // 根据系统通知权限决定显示方式
            if (ToastUtil.isNotificationEnabled(AppContextHolder.getApplication())) {
                systemToast.show();
            } else {
                centerToast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only prepares the toast and leaves showing it to the caller. Its layout is inflated fresh,
     * so it never shares a view with systemToast.
     */
    private void showQuasaliaToast(Context context, String toastMsg, int time) {
        try {
            // 自定义的fanhuanToast的内容
            View quasaliaLayout = LayoutInflater.from(context).inflate(R.layout.error_toast_new, null);
            TextView quasaliaToastMessageView = (TextView) quasaliaLayout.findViewById(R.id.toast_msg);
            quasaliaToastMessageView.setText(toastMsg);

            if (null != quasaliaToast) {
                // Hides the previous QuasaliaToast before it is replaced.
                quasaliaToast.handleHide();
            }
            quasaliaToast = new QuasaliaToast(context);
            quasaliaToast.setView(quasaliaLayout);
            // Time is in milliseconds; showShortToast and showToastOnMainThread pass 3000, for
            // example.
            quasaliaToast.setDuration(time);
            quasaliaToast.setGravity(Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showShortToast(Context context, String toastMsg) {
        showToastInternal(context, toastMsg, 3000);
    }

    private void hideSystemToast() {
        if (null != systemToast) {
            systemToast.cancel();
        }
    }

    /**
     * Does the same as hideSystemToast; the off-main-thread path of showToastWithHide schedules
     * this one.
     */
    private void hideSystemToastDelayed() {
        if (null != systemToast) {
            systemToast.cancel();
        }
    }

    /**
     * With notifications enabled, this calls show directly. Otherwise it routes through
     * ToastUtil.showSystemToast on the main thread, posting there when the current thread is
     * another one.
     */
    private static void showToastSafely(Toast toast) {
        try {
            if (ToastUtil.isNotificationEnabled(AppContextHolder.getApplication())) {
                toast.show();
            } else {
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    ToastUtil.showSystemToast(toast);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showSystemToast(toast));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前的系统Toast实例
     * 用于外部访问和控制Toast
     *
     * @return 当前的Toast实例，如果没有则返回null
     */
    private static final ToastHelper INSTANCE = new ToastHelper();
    /**
     * The application context set by getInstance and read only by show. showToastOnMainThread and
     * showToastWithHide use whatever context they are given instead.
     */
    private Context appContext;

    /** The shared helper, which shows its toasts with the application of the last context given. */
    public static ToastHelper getInstance(Context context) {
        INSTANCE.appContext = context.getApplicationContext();
        return INSTANCE;
    }

    public void show(String toastMsg) {
        showToastOnMainThread(appContext, toastMsg);
    }

    /**
     * Returns null until the first non-empty message builds the toast. The error toast from
     * showErrorToast is never returned here.
     */
    public Toast getSystemToast() {
        return systemToast;
    }

    /**
     * 在主线程显示toast
     *
     * @param context
     * @param toastMsg
     */
    public void showToastOnMainThread(final Context context, String toastMsg) {
        try {
            // Empty text is dropped before any post, so nothing is queued on the main thread.
            if (!TextFormatUtils.isValidText(toastMsg)) {
                return;
            }
            // Both branches end in showToastInternal with 3000 ms, because showShortToast passes
            // that same value.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                showToastInternal(context, toastMsg, 3000);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> showShortToast(context, toastMsg));
            }
        } catch (Exception e) {
            AnalyticsAgent.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike showToastOnMainThread, this has no empty-text check of its own and relies on the one
     * in showToastInternal.
     */
    public void showToastWithHide(Context context, String toastMsg, Handler handler, int duration) {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                showToastInternal(context, toastMsg, duration);
                if (handler != null) {
                    // Only the system toast is cancelled after duration ms. The QuasaliaToast uses
                    // its own duration.
                    handler.postDelayed(() -> hideSystemToast(), duration);
                }
            } else {
                // On other threads, the show and the delayed hide both happen after the post,
                // through showToastThenHide.
                new Handler(Looper.getMainLooper()).post(() -> showToastThenHide(context, toastMsg, duration, handler));
            }
        } catch (Exception e) {
            AnalyticsAgent.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }

    private void showToastThenHide(Context context, String toastMsg, int duration, Handler handler) {
        showToastInternal(context, toastMsg, duration);
        if (handler != null) {
            handler.postDelayed(() -> hideSystemToastDelayed(), duration);
        }
    }

    /**
     * 在中心区域显示错误提示toast
     * 主要用于显示错误和异常提示
     *
     * @param context 上下文
     * @param msg1    第一行提示信息
     * @param msg2    第二行提示信息
     */
    public static void showErrorToast(Context context, String msg1, String msg2) {
        // Static and independent of INSTANCE, so it touches neither systemToast nor quasaliaToast.
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                showCenteredErrorToast(context, msg1, msg2);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> showCenteredErrorToast(context, msg1, msg2));
            }
        } catch (Exception e) {
            AnalyticsAgent.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            e.printStackTrace();
        }
    }
}
