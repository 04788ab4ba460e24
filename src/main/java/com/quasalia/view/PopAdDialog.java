/*
 * Shows an advertisement image in a full-width, non-cancelable dialog and reports its lifecycle to
 * the popup framework through the IPopupsView and IDialog methods. setPopupsInfo stores the ad
 * data and loads its image, and setPopupsCallBack keeps the callback only when it is an
 * OnClickPopAdListener. Tapping the image passes the dialog and ad data to that listener, while
 * the close button dismisses the dialog. Every dismiss reports the crowdOut and showNextDialog
 * flags to the dismiss listener. recreate rebuilds the window against the current activity and
 * clears showNextDialog for the dismissal it triggers.
 */
package com.quasalia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.entity.AdData;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.view.dialog.interfaces.IDialog;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.interfaces.IPopupsView;
import com.library.util.EmptyCheckUtil;
import com.library.util.ViewUtil2;

public class PopAdDialog extends Dialog implements IPopupsView, IDialog {

    @BindView(R.id.img_dialog_ad)
    ImageView imgDialogAd;

    private Context context;
    private AdData adData;
    private OnClickPopAdListener clickListener;
    private OnWindowShowListener showListener;
    private OnWindowDismissListener dismissListener;
    /**
     * Passed to the dismiss listener on every dismiss; recreate sets it false only around its own
     * dismissal.
     */
    private boolean showNextDialog = true;
    /**
     * Only stored here and handed to the dismiss listener as its first argument.
     */
    private boolean crowdOut;

    public PopAdDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        // Called from the constructor and again from recreate after the context may have changed,
        // so the content view is inflated and bound again each time.
        View contentView = LayoutInflater.from(context).inflate(R.layout.ad_dialog_layout,
                null);
        setContentView(contentView);
        // Binding must come after setContentView, because the generated binding looks up the image
        // and close views in the window's decor view.
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Clearing the decor padding and setting MATCH_PARENT width let the dialog span the
            // full screen width.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setWindowAnimations(R.style.dialogAnimation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public Context getDialogContext() {
        return context;
    }

    @Override
    public void recycle() {
        // Dismisses only while the context is an Activity that is not finishing.
        if (isShowing() && isContextAlive()) {
            dismiss();
        }
    }

    @Override
    public boolean isWholeShow() {
        return true;
    }

    @Override
    public IPopupsView setPopupsInfo(Object data) {
        // Any payload that is not AdData clears the previous ad, and loadImage then leaves the
        // image view unchanged.
        if (data != null && data instanceof AdData) {
            adData = (AdData) data;
        } else {
            adData = null;
        }
        loadImage();
        return this;
    }

    @Override
    public IPopupsView setPopupsCallBack(PopupsCallBack callBack) {
        // Any other PopupsCallBack type is discarded, so taps on the ad then do nothing.
        if (callBack != null && callBack instanceof OnClickPopAdListener) {
            clickListener = (OnClickPopAdListener) callBack;
        } else {
            clickListener = null;
        }
        return this;
    }

    @Override
    public void setCrowdOut(boolean crowdOut) {
        this.crowdOut = crowdOut;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setShowNextDialog(boolean showNext) {
        this.showNextDialog = showNext;
    }

    @Override
    public void show() {
        // The show listener is notified only after the window has actually been shown.
        super.show();
        if (showListener != null) {
            showListener.onShow();
        }
    }

    @OnClick({R.id.img_dialog_ad, R.id.img_dialog_close})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.img_dialog_ad:
                if (clickListener != null) {
                    // The listener receives the current adData, which is null if the last
                    // setPopupsInfo payload was not AdData.
                    clickListener.onAdClicked(this, adData);
                }
                break;
            case R.id.img_dialog_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }

    }

    @Override
    public void dismiss() {
        // Close clicks, recycle and recreate all go through this override, so the dismiss listener
        // hears about each of those dismissals.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(crowdOut, showNextDialog);
        }
    }

    @Override
    public void recreate() {
        if (isContextAlive() && isShowing()) {
            // Tells the dismiss listener not to move on to the next dialog, because this one is
            // about to be rebuilt; the flag is set back to true after the rebuild.
            showNextDialog = false;
            dismiss();
        }
        Activity activity = AppUtils.getCurActivity();
        if (activity == null) {
            return;
        }
        // From here on, isContextAlive and loadImage use the current activity instead of the
        // original context.
        context = activity;
        initWindow();
        loadImage();
        showNextDialog = true;
    }


    private void loadImage() {
        if (adData != null && EmptyCheckUtil.isNotEmpty(adData.getImgUrl())) {
            // The display width and a default drawable are passed to GlideUtil together with the
            // image URL.
            GlideUtil.loadImageSized(adData.getImgUrl(), imgDialogAd,
                    ViewUtil2.getDisplayWidth(context), R.drawable.image_pop_ad_default);
        }
    }

    private boolean isContextAlive() {
        // A context that is not an Activity counts as not alive, so recycle and recreate do not
        // dismiss in that case.
        return (context != null && context instanceof Activity &&
                !((Activity) context).isFinishing());
    }

    /**
     * This is the only callback type that setPopupsCallBack keeps.
     */
    public interface OnClickPopAdListener extends PopupsCallBack {
        void onAdClicked(Dialog dialog, AdData adData);
    }
}
