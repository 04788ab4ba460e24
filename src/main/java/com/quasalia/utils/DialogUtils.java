package com.quasalia.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * The my page's dialogs under the names it uses; DialogUtil builds them.
 */
public class DialogUtils extends DialogUtil {
    /** The dialog shown last, which a page closes when it ends. */
    public static Dialog currentDialog;

    public static Dialog showListDialog(Activity activity, String title, int itemsArrayRes, int[] itemStyles, boolean cancelable,
                                        OnListDialogItemClickListener listener) {
        return currentDialog = createListDialog(activity, title, itemsArrayRes, itemStyles, cancelable, listener);
    }

    /** The daily sign-in prompt with signInfo as its text; its confirm button goes on to listener. */
    public static Dialog showSignDialog(Activity activity, boolean cancelable, String signInfo, OnConfirmListener listener) {
        return currentDialog = showConfirmDialog(activity, "每日签到", signInfo, "去签到", "取消", listener, null, cancelable);
    }
}
