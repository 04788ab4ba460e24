/*
 * Big-image circle ad: it supplies a new LoaderImageView as the big image view and fills it with
 * setBigImage, which hides the view when the model has no first image.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.model.CRModel;
import com.oblatia.sdk.common.image.LoaderImageView;

/**
 * 大图
 */
public class AdCircleBigImage extends AdCircleBigImageBase {

    public AdCircleBigImage(Context context) {
        super(context);
    }

    @Override
    protected View getBigImageView(CRModel model) {
        return new LoaderImageView(getContext());
    }

    @Override
    protected void initBigImageView(Params params, View bigImageView) {

        // Any other view type is left unbound.
        if(bigImageView instanceof LoaderImageView){
            setBigImage(params.mCRModel, (LoaderImageView) bigImageView);
        }
    }

}
