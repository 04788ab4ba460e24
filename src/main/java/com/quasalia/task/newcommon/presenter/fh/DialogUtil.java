/*
 * Builds two kinds of dialogs for the task screens and declares the callback interfaces their
 * buttons report to. One helper returns a MaterialDialog with two buttons and caller-chosen
 * colours. The other inflates a custom comment layout into a full-width Dialog whose three
 * clickable views each dismiss it and then notify an optional listener. Neither helper calls
 * show(), so the caller decides when the dialog appears.
 */
package com.quasalia.task.newcommon.presenter.fh;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.task.R;

public class DialogUtil {
    /**
     * The colour arguments are colour resource ids for the ColorRes setters. The labels cross
     * over: positiveText and positiveColor go to the negative button, and negativeText and
     * negativeColor go to the positive button. As a result, buttonCallback's negative handler
     * fires for the button showing positiveText. isTouchOutside is passed to cancelable.
     */
    public static MaterialDialog materiaDialogWithTwoBtn(Activity activity, String title,
                                                         int titleColor,
                                                         String content,
                                                         int contentColor,
                                                         String positiveText,
                                                         int positiveColor,
                                                         String negativeText,
                                                         int negativeColor,
                                                         MaterialDialog.ButtonCallback buttonCallback,
                                                         boolean isTouchOutside){
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .negativeText(positiveText)
                .positiveText(negativeText)
                .titleColorRes(titleColor)
                .contentColorRes(contentColor)
                .negativeColorRes(positiveColor)
                .positiveColorRes(negativeColor)
                .backgroundColorRes(R.color.white)
                .callback(buttonCallback)
                .cancelable(isTouchOutside)
                .build();
    }

    public static Dialog showCustomCommentPraiseDialog(Activity activity, OnDialogClickWithColseListener listener) {
        // Inflated with a null parent, so the root's XML layout_ attributes are ignored and the
        // window width is set below instead.
        View customView = LayoutInflater.from(activity).inflate(R.layout.fh_task_fh_custom_dialog_comment_layout, null);
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        TextView tvCommentAgree = (TextView) customView.findViewById(R.id.tv_comment_agree);
        TextView tvCommentNeutral= (TextView) customView.findViewById(R.id.tv_comment_degree);
        ImageView ivClose = (ImageView) customView.findViewById(R.id.iv_fh_prise_close);
        // Each handler dismisses before calling the listener, so a null listener just closes the
        // dialog. tv_comment_degree maps to onCancel, tv_comment_agree to onConfirm and the close
        // image to onClose.
        tvCommentNeutral.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        tvCommentAgree.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        // With outside touch and back press both disabled, the three views above are the only way
        // the user can close it, so each close fires exactly one listener method.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(customView);
        //设置布局宽度为全屏
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // FILL_PARENT has the same value as MATCH_PARENT; setAttributes pushes the edited width to
        // the window.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public interface OnCenterClickListener {
        void onCenterClick(boolean isCheck);
    }

    public interface OnDialogClickListener {
        void onLeftClick(MaterialDialog dialog);

        void onRightClick(MaterialDialog dialog);
    }

    public interface OnDialogPermissionListener {
        void onPhoneStateCheck(boolean isPerMission);

        void onStorageStateCheck(boolean isPerMission);

        void onCancel();

        void onConfirm();
    }

    public interface OnTwoBtnClickListener {

        void onLeftClick();

        void onRightClick();
    }

    /**
     * Callbacks for the comment dialog above, one per clickable view, each called after the dialog
     * is dismissed.
     */
    public interface OnDialogClickWithColseListener {

        void onCancel();

        void onConfirm();

        void onClose();
    }
}
