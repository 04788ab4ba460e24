package com.velmefen.seeyou.account.util;

import android.content.Context;

import com.oblatia.framework.ui.utils.ToastUtils;

/** The account screens' short messages, shown through the framework's toast. */
public class ToastHelper {
    public static void show(Context context, String message) {
        ToastUtils.showToast(context, message);
    }
}
