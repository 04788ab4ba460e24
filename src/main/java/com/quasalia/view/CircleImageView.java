package com.quasalia.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's round avatar: the shared round image view under the name the app's screens use. */
public class CircleImageView extends com.talvotix.view.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
