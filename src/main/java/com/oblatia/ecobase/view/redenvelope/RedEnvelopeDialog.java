package com.oblatia.ecobase.view.redenvelope;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.oblatia.ecobase.model.RedEnvelopeDo;
import com.oblatia.ecobase.uri.EcoUriHelper;
import com.oblatia.ecobase.view.sign.SignStateManager;
import com.oblatia.sdk.common.image.ImageDisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * The red envelope picture; a tap opens its link. Closing it marks the envelope step done in
 * SignStateManager and tells the callback whether the link was opened.
 */
public class RedEnvelopeDialog extends Dialog {
    private RedEnvelopeCallback callback;
    private boolean opened;

    public static RedEnvelopeDialog create(Context context, RedEnvelopeDo data, int type) {
        return new RedEnvelopeDialog(context, data);
    }

    private RedEnvelopeDialog(final Context context, final RedEnvelopeDo data) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoaderImageView image = new LoaderImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
        ImageLoader2.getInstance().display(context.getApplicationContext(), image, data.getPictureUrl(), new ImageDisplayOptions(), null);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opened = EcoUriHelper.handleUri(context, data.getRedirectUrl());
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SignStateManager.setRedEnvelopeDone(true);
                if (callback != null) callback.onResult(opened);
            }
        });
    }

    public void setCallback(RedEnvelopeCallback callback) {
        this.callback = callback;
    }
}
