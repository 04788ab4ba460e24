/*
 * Shows short and long toasts from resource ids or strings. Each request is posted to the shared
 * UI handler, so every toast call runs on that handler's thread. One static Toast is reused: the
 * first request creates it from the context that init stored, and later requests change its text
 * and duration and show it again. init must run before the first show.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.qiyukf.basesdk.utils.Handlers;

public class ToastUtil {
    private static Context appContext;
    private static Handler handler;
    /**
     * The shared toast is read and written only inside runnables posted to the handler, which
     * keeps access on one thread.
     */
    private static Toast toast;

    private static Handler getHandler() {
        // The handler is fetched lazily on first use; later calls reuse the cached one.
        if (handler == null) {
            handler = Handlers.sharedUiHandler();
        }
        return handler;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showLongToast(final int resId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ToastUtil.toast != null) {
                    ToastUtil.toast.setText(resId);
                    // 1 is Toast.LENGTH_LONG. It is set again because the reused toast may last
                    // have been shown short.
                    ToastUtil.toast.setDuration(1);
                } else {
                    ToastUtil.toast = Toast.makeText(ToastUtil.appContext, resId, 1);
                }
                ToastUtil.toast.show();
            }
        });
    }

    public static void showToast(final int resId) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ToastUtil.toast != null) {
                    ToastUtil.toast.setText(resId);
                    // 0 is Toast.LENGTH_SHORT, reset in case a long toast used the shared instance
                    // last.
                    ToastUtil.toast.setDuration(0);
                } else {
                    ToastUtil.toast = Toast.makeText(ToastUtil.appContext, resId, 0);
                }
                ToastUtil.toast.show();
            }
        });
    }

    /**
     * Follows the same flow as the resource-id version, with the text passed directly.
     */
    public static void showLongToast(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ToastUtil.toast != null) {
                    ToastUtil.toast.setText(msg);
                    ToastUtil.toast.setDuration(1);
                } else {
                    ToastUtil.toast = Toast.makeText(ToastUtil.appContext, msg, 1);
                }
                ToastUtil.toast.show();
            }
        });
    }

    public static void showToast(final String msg) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ToastUtil.toast != null) {
                    ToastUtil.toast.setText(msg);
                    ToastUtil.toast.setDuration(0);
                } else {
                    ToastUtil.toast = Toast.makeText(ToastUtil.appContext, msg, 0);
                }
                ToastUtil.toast.show();
            }
        });
    }
}
