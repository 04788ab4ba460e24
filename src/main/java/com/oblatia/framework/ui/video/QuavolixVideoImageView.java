package com.oblatia.framework.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The still frame shown over a video while it is paused or not yet playing. */
public class QuavolixVideoImageView extends ImageView {
    public QuavolixVideoImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public QuavolixVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public QuavolixVideoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
