package com.quavolix.crsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.oblatia.sdk.common.image.LoaderImageView;

/** The rotate ad's card image: an image that the image loader fills, with rounded corners (4dp). */
public class RoundImageView extends LoaderImageView {
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hasHierarchy()) {
            getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(4 * getResources().getDisplayMetrics().density));
        }
    }
}
