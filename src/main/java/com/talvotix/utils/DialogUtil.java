package com.talvotix.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvotix.R;

public class DialogUtil {
    /**
     * Labels and colours pass through as given. The white colour resource is applied on every call
     * regardless of the arguments, and the result is returned to the caller.
     */
    public static MaterialDialog materiaDialogWithTwoBtn(Activity mContext, String title, int titleColor, String content, int contentColor, String positiveBtnLabel, int positiveBtnColor, String negativeBtnLabel, int negativeBtnColor, MaterialDialog.ButtonCallback callback, boolean canCancel) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        MaterialDialog dialog = builder.title(title).
                A(content).J0(positiveBtnLabel)
                .Z0(negativeBtnLabel)
                .n1(titleColor)
                .D(contentColor)
                .H0(positiveBtnColor)
                .X0(negativeBtnColor)
                .h(R.color.white)
                .callback(callback)
                .t(canCancel)
                .m();

        return dialog;
    }
}
