package com.quasalia.utils;

import android.content.Context;

/**
 * Toasts under the name the older screens use: the framework's ToastUtil shows them.
 */
public class ToastUtil {

    private final Context context;

    private ToastUtil(Context context) {
        this.context = context;
    }

    public static ToastUtil getInstance(Context context) {
        return new ToastUtil(context);
    }

    public void show(String message) {
        com.talvotix.utils.ToastUtil.getInstance(context).showShort(message);
    }

    public void showToast(String message) {
        show(message);
    }

    /** Shown long when the duration is over two seconds, else short. */
    public void showWithDuration(String message, int durationMs) {
        if (durationMs > 2000) {
            com.talvotix.utils.ToastUtil.getInstance(context).showLong(message);
        } else {
            show(message);
        }
    }
}
