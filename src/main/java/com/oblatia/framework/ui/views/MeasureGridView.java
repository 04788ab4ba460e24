package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, for use inside scrolling parents. It takes touches only
 * after setTouch(true); otherwise they go to the views around it.
 */
public class MeasureGridView extends GridView {
    private boolean touch;

    public MeasureGridView(Context context) {
        super(context);
    }

    public MeasureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touch && super.dispatchTouchEvent(ev);
    }
}
