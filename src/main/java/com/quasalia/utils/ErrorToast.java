package com.quasalia.utils;

import android.content.Context;

/** Shows a login error as a short message. */
public class ErrorToast {

    public void show(Context context, String message) {
        ToastUtil.getInstance(context).show(message);
    }

    /** Shows the message once delayMillis have passed, on the handler's thread. */
    public void showDelayed(final Context context, final String message, android.os.Handler handler, long delayMillis) {
        handler.postDelayed(() -> show(context, message), delayMillis);
    }
}
