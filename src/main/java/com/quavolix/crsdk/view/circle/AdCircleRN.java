/*
 * Feed ad that shows an RN-style animated or poster view as its media. A new view is created for
 * each build and bound to the model with a horizontal margin offset.
 */
package com.quavolix.crsdk.view.circle;

import android.content.Context;
import android.view.View;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.view.AdRNView;

/**
 * 信息流RN，动画，海报等。已支持换肤
 * 
 */
public class AdCircleRN extends AdCircleBigImageBase {

    public AdCircleRN(Context context) {
        super(context);
    }

    @Override
    protected View getBigImageView(CRModel mCRModel) {
        return new AdRNView(getContext());
    }

    @Override
    protected void initBigImageView(Params paramsItem, View view) {
        if (view instanceof AdRNView) {
            AdRNView rnView = (AdRNView) view;
            // The offset comes from the circle ad's left/right padding dimension, given in pixels.
            rnView.setMarginOffset(getResources().getDimensionPixelSize(
                    R.dimen.circle_ad_padding_lr));
            rnView.setData(paramsItem.mCRModel, null);
        }
    }

}
