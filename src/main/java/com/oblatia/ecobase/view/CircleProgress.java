package com.oblatia.ecobase.view;

import android.content.Context;
import android.util.AttributeSet;

/** The spinning circle of the mall's refresh header; the app's pull-list circle. */
public class CircleProgress extends com.quasalia.view.pulllistview.CircleProgress {
    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
