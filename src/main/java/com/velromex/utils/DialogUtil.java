/*
 * Dialog and text helpers. buildDialog assembles a white-background MaterialDialog without showing
 * it, and setTextOrEmpty writes text into a TextView. The three listener interfaces are
 * single-method callbacks.
 */
package com.velromex.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velromex.R;

public class DialogUtil {

    public static MaterialDialog buildDialog(Activity activity, String title, int titleRes, String content, int contentRes, String leftBtn,
            int leftBtnRes, String rightBtn, int rightBtnRes, MaterialDialog.ButtonCallback clickListener, boolean isCancel) {
        // The left button maps to the negative action and the right button to the positive one.
        // Every *Res argument is a color resource ID, and the caller must call show() on the
        // returned dialog.
        MaterialDialog dialog = new MaterialDialog.Builder(activity).title(title).content(content).negativeText(leftBtn)
                .positiveText(rightBtn).titleColorRes(titleRes).contentColorRes(contentRes).negativeColorRes(leftBtnRes).positiveColorRes(rightBtnRes)
                .backgroundColorRes(R.color.white).callback(clickListener).cancelable(isCancel).build();
        return dialog;
    }

    /**
     * 文本为空时置空
     *
     * @param textView
     * @param objText
     */
    public static void setTextOrEmpty(TextView textView, Object objText) {
        if (textView == null) {
            return;
        }
        // The cast throws ClassCastException for any argument that is not a CharSequence. Null
        // passes the cast and, like an empty string, clears the view.
        CharSequence text = (CharSequence) objText;
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    public interface OnCloseClickListener {
        public abstract void onCloseClick();
    }

    public interface OnLeftClickListener {
        public abstract void onLeftClick();
    }

    public interface OnRightClickListener {
        public abstract void onRightClick();
    }

}
