/*
 * Shows a non-cancelable modal with a close icon, a looping gif and an operation button. Each
 * button's listener calls notifyListener: the close icon passes true, while the operation button
 * passes false and then hands the stored uri to ProtocolUriManager. With no listener set, either
 * click just dismisses the dialog.
 */
package com.syrora.ui.guesslike.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvotix.view.dialog.QuasaliaDialog;
import com.syrora.R;
import com.oblatia.framework.ui.glide.GlideApp;

public class SearchPddAuthDialog extends QuasaliaDialog {
    private PddSearchDialogListener listener;
    /**
     * Package-private so PddAuthButtonListener can read it on click; null until setUri is called.
     */
    String uri;

    public SearchPddAuthDialog(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mDialogView = inflater.inflate(getLayoutId(), null);
        setContentView(mDialogView);

        // Back press and outside touches cannot close the dialog, so the close icon or the
        // listener must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        bindCloseButton();
        loadLoadingGif();
        bindOperationButton();
    }

    private void bindCloseButton() {
        // A view missing from the layout is skipped and that control then gets no click listener.
        View closeView = findDialogViewById(R.id.ivClose);
        if (closeView != null) {
            closeView.setOnClickListener(new PddAuthCloseListener(this));
        }
    }

    private void loadLoadingGif() {
        ImageView gifView = (ImageView) findDialogViewById(R.id.ivArrow);
        if (gifView == null) {
            return;
        }
        // RESOURCE disk caching stores the decoded gif on disk for later loads.
        GlideApp.with(mContext).asGif().load(R.drawable.fh_main_loading_pop).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(gifView);
    }

    private void bindOperationButton() {
        View buttonView = findDialogViewById(R.id.tvOperationBtn);
        if (buttonView != null) {
            buttonView.setOnClickListener(new PddAuthButtonListener(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_search_pdd_auth_dialog_qy;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public SearchPddAuthDialog setListener(PddSearchDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public SearchPddAuthDialog setUri(String uri) {
        this.uri = uri;
        if (getDialogContentView() == null) {

        }
        return this;
    }

    public SearchPddAuthDialog setIgnoredFlag(boolean z) {
        return this;
    }

    /**
     * isClose is true from the close icon and false from the operation button; with no listener
     * the dialog dismisses itself instead of reporting.
     */
    final void notifyListener(boolean isClose) {
        if (listener != null) {
            listener.onResult(isClose);
        } else {
            dismiss();
        }
    }

    public interface PddSearchDialogListener {

        void onResult(boolean isCancel);
    }
}
