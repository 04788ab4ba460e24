/*
 * Shows a dialog holding an image loaded from a URL plus a close button and an open-setting
 * button, and runs as a popup that outside code drives through the IPopupsView and IDialog calls.
 * Callers pass the image URL through setPopupsInfo and a click callback through setPopupsCallBack.
 * Either button reports to that callback and then closes the dialog. show and dismiss act only
 * while the context is an Activity that is not finishing, and they notify the show and dismiss
 * listeners. recreate moves the dialog onto the current activity, inflating the layout again and
 * reloading the stored image.
 */
package com.quasalia.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.dialog.manager.DialogResultDispatcher;
import com.talvotix.utils.AppUtils;
import com.talvotix.view.dialog.interfaces.IDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.interfaces.IPopupsView;
import com.library.util.EmptyCheckUtil;

public class OpenNotificationDialog extends Dialog implements IPopupsView, IDialog {
    /**
     * Set by the constructor and replaced by recreate; isActivityAlive needs it to be an Activity,
     * so with any other kind of context show and dismiss do nothing.
     */
    private Context context;
    @BindView(R.id.iv_remind_pop)
    ImageView ivRemindPop;
    @BindView(R.id.tv_open_notification_setting)
    TextView tvOpen;
    @BindView(R.id.iv_dialog_close)
    ImageView ivClose;
    private String imageUrl;

    private OnDialogListener dialogListener;
    private OnWindowDismissListener dismissListener;
    private OnWindowShowListener showListener;
    /**
     * Passed to the dismiss listener. recreate sets it false around its own dismiss and sets it
     * back to true once it has rebuilt the dialog.
     */
    private boolean showNextDialog = true;
    /**
     * Not read here except to pass it unchanged to the dismiss listener.
     */
    private boolean crowdOut;

    public OpenNotificationDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        init();
    }

    private void init() {
        // setContentView has to run before ButterKnife.bind, because the binding searches the
        // window's decor view for the annotated ids.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_open_notification_permisson,null));
        ButterKnife.bind(this);
        // The back key and outside touches do not close the dialog, so only the two buttons or a
        // caller can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private boolean isActivityAlive() {
        return context != null && (context instanceof Activity) && !((Activity)context).isFinishing();
    }

    public OpenNotificationDialog refreshImage() {
        // With no URL stored yet, nothing is loaded; after recreate this reloads the same URL into
        // the newly bound ImageView.
        if (EmptyCheckUtil.isNotEmpty(imageUrl)) {
            GlideUtil.loadDrawableImage(imageUrl, ivRemindPop, R.drawable.image_news_pop);
        }
        return this;
    }

    @Override
    public void dismiss() {
        // The listener is called only when a showing dialog was really dismissed, so a second
        // dismiss does not notify it again.
        if (isActivityAlive() && isShowing()) {
            super.dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(crowdOut, showNextDialog);
            }
        }
    }

    @Override
    public Context getDialogContext() {
        return context;
    }

    @OnClick({R.id.iv_dialog_close, R.id.tv_open_notification_setting})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_dialog_close:
                if (dialogListener != null) {
                    // The close button maps to onLeftClick and the open-setting button to
                    // onRightClick, both with type 0. The listener runs before dismiss, while the
                    // dialog is still showing.
                    dialogListener.onLeftClick(this, 0);
                }
                dismiss();
                break;
            case R.id.tv_open_notification_setting:
                //去开启
                if (dialogListener != null) {
                    dialogListener.onRightClick(this, 0);
                }
                dismiss();
                break;
        }
    }

    @Override
    public boolean isWholeShow() {
        return false;
    }

    @Override
    public void recreate() {
        try {
            if (isActivityAlive() && isShowing()) {
                // Set before dismissing so that the dismiss listener receives false for this
                // internal close.
                showNextDialog = false;
                dismiss();
            }
            Activity activity = AppUtils.getCurActivity();
            // With no current activity, it returns without rebinding the dialog.
            if (activity == null) {
                return;
            }
            context = activity;
            // Runs setContentView and bind again so that the view fields point at views made with
            // the new context.
            init();
            refreshImage();
            showNextDialog = true;
        } catch (Exception e) {
            // Any exception during the rebuild is printed and then dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void recycle() {
        dismiss();
    }

    @Override
    public void setCrowdOut(boolean crowdOut) {
        this.crowdOut = crowdOut;
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        showListener = listener;
    }

    @Override
    public IPopupsView setPopupsCallBack(PopupsCallBack popupsCallBak) {
        // Only callbacks that implement OnDialogListener are kept. Anything else, including null,
        // clears the listener, and the buttons then only dismiss.
        if (popupsCallBak != null && popupsCallBak instanceof OnDialogListener) {
            dialogListener = (OnDialogListener) popupsCallBak;
        } else {
            dialogListener = null;
        }
        return this;
    }

    @Override
    public IPopupsView setPopupsInfo(Object obj) {
        // Only a String counts as the image URL. Any other object leaves the earlier URL in place
        // and reloads nothing.
        if (obj != null && obj instanceof String) {
            imageUrl = (String) obj;
            refreshImage();
        }
        return this;
    }

    @Override
    public void setShowNextDialog(boolean showNextDialog) {
        this.showNextDialog = showNextDialog;
    }

    @Override
    public void show() {
        // The dispatcher count goes up and update runs on every call, before the alive and showing
        // check.
        DialogResultDispatcher.getInstance().count ++;
        DialogResultDispatcher.getInstance().update();
        if (isActivityAlive() && !isShowing()) {
            super.show();
            if (showListener != null) {
                showListener.onShow();
            }
            // Counted only when the dialog really appeared.
            StatsTracker.trackPositionLabel("remaind_banner", "remaind_banner_uv");
        }
    }
}
