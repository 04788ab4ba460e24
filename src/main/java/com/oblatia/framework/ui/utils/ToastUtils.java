package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.views.toast.IToast;
import com.oblatia.framework.ui.views.toast.SystemToast;
import com.oblatia.framework.ui.views.toast.WindowToast;

/**
 * Shows short messages: a system toast where the app may post notifications, else a window toast.
 * Calls from any thread are moved to the main thread; the show condition can suppress them.
 */
public class ToastUtils {

    public interface onShowToastConditionListener {
        boolean isConditionMet();
    }

    private static onShowToastConditionListener sCondition;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void setShowCondition(onShowToastConditionListener condition) {
        sCondition = condition;
    }

    public static boolean isSystemToastSupported() {
        Context context = AppContextHolder.getContext();
        return context == null || NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void show(Context context, CharSequence text) {
        showCustomToast(context, text, 2000, 0, false);
    }

    public static void show(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showToastText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastOnMainThread(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        showCustomToast(context, text, duration == Toast.LENGTH_LONG ? 3500 : 2000, 0, false);
    }

    public static void showRes(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void showToastRes(Context context, int resId) {
        showRes(context, resId);
    }

    /** Like showRes, but an unknown id shows nothing instead of throwing. */
    public static void showToastResSafely(Context context, int resId) {
        try {
            showRes(context, resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param durationMillis how long the text stays
     * @param yOffset        offset from the bottom, or from the centre when center is true
     */
    public static void showCustomToast(Context context, final CharSequence text, final int durationMillis,
                                       final int yOffset, final boolean center) {
        if (context == null || TextUtils.isEmpty(text) || (sCondition != null && !sCondition.isConditionMet())) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                float density = app.getResources().getDisplayMetrics().density;
                TextView view = new TextView(app);
                view.setText(text);
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                int pad = (int) (12 * density);
                view.setPadding(pad * 2, pad, pad * 2, pad);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xCC000000);
                bg.setCornerRadius(8 * density);
                view.setBackground(bg);
                boolean system = isSystemToastSupported();
                IToast toast = system ? new SystemToast(app) : new WindowToast(app);
                toast.setView(view);
                if (system) {
                    toast.setDuration(durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                } else {
                    toast.setDuration(durationMillis);
                }
                toast.setGravity(center ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        center ? yOffset : (int) (64 * density) + yOffset);
                try {
                    toast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            sHandler.post(show);
        }
    }
}
