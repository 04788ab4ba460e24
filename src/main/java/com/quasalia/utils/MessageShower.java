package com.quasalia.utils;

import android.content.Context;

/** Shows a short message: ToastUtil's toast under the name the share page uses. */
public class MessageShower {

    private final Context context;

    private MessageShower(Context context) {
        this.context = context;
    }

    public static MessageShower getInstance(Context context) {
        return new MessageShower(context);
    }

    public void show(String message) {
        ToastUtil.getInstance(context).show(message);
    }
}
