package com.oblatia.framework.ui.widgets.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The content box of a bottom dialog; it consumes touches so taps on it do not reach the dim area. */
public class BottomDialogLinearLayout extends LinearLayout {
    public BottomDialogLinearLayout(Context context) {
        super(context);
    }

    public BottomDialogLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
