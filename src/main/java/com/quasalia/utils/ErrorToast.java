package com.quasalia.utils;

import android.content.Context;

/** Shows a login error as a short message. */
public class ErrorToast {

    public void show(Context context, String message) {
        ToastUtil.getInstance(context).show(message);
    }
}
