package com.talvotix.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The round progress image of the pull-to-refresh header; the header turns and animates it. */
public class CircleProgress extends ImageView {
    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
