package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A thin indeterminate bar shown along the video while it loads. */
public class VideoHorizontalProgressView extends ProgressBar {
    public VideoHorizontalProgressView(Context context) {
        this(context, null);
    }

    public VideoHorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }
}
