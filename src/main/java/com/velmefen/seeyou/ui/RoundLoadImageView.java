package com.velmefen.seeyou.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.oblatia.sdk.common.image.LoaderImageView;

/** The feedback screen's picture slot: an image that the image loader fills, with rounded corners (4dp). */
public class RoundLoadImageView extends LoaderImageView {
    public RoundLoadImageView(Context context) {
        this(context, null);
    }

    public RoundLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (hasHierarchy()) {
            getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(4 * getResources().getDisplayMetrics().density));
        }
    }
}
