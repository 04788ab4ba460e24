package com.oblatia.sdk.common.image;

import android.content.Context;
import android.util.AttributeSet;

/** The image view of zoomable pictures; it loads like LoaderImageView and keeps its source url. */
public class LoaderZoomView extends LoaderImageView {
    public LoaderZoomView(Context context) {
        super(context);
    }

    public LoaderZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
