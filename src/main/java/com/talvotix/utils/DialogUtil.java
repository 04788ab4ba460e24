/*
 * Builds, but does not show, a two-button MaterialDialog on a white background from the caller's
 * texts, colors, button callback and cancelable flag.
 */
package com.talvotix.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvotix.R;

public class DialogUtil {
    /**
     * The int color arguments are color resource ids, not color values, since they go to the
     * ColorRes setters; the caller must call show on the returned dialog.
     */
    public static MaterialDialog materiaDialogWithTwoBtn(Activity mContext, String title, int titleColor, String content, int contentColor, String positiveBtnLabel, int positiveBtnColor, String negativeBtnLabel, int negativeBtnColor, MaterialDialog.ButtonCallback callback, boolean canCancel) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        MaterialDialog dialog = builder.title(title).
                content(content).negativeText(positiveBtnLabel)
                .positiveText(negativeBtnLabel)
                .titleColorRes(titleColor)
                .contentColorRes(contentColor)
                .negativeColorRes(positiveBtnColor)
                .positiveColorRes(negativeBtnColor)
                .backgroundColorRes(R.color.white)
                .callback(callback)
                .cancelable(canCancel)
                .build();

        return dialog;
    }
}
