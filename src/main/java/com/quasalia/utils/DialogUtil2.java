package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * The older screens' tip dialog: DialogUtil's title and content dialog, which either button closes.
 */
public class DialogUtil2 extends DialogUtil {

    public void show(android.content.Context context, String message) {
        ToastUtil.getInstance(context).show(message);
    }

    public static Dialog showTip(Activity activity, String title, String content) {
        return createTitleContentDialog(activity, title, content, null);
    }
}
