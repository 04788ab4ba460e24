package com.oblatia.framework.ui.video2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The thin play-progress bar under a video; tells a listener when it is shown or hidden. */
public class CustomProgressBar extends ProgressBar {
    public interface OnVisibilityListener {
        void onVisible(int visibility);
    }

    private OnVisibilityListener listener;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** A defStyleAttr of 0 keeps the horizontal bar style. */
    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr == 0 ? android.R.attr.progressBarStyleHorizontal : defStyleAttr);
        setMax(1000);
    }

    public void setOnVisibilityListener(OnVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (listener != null) listener.onVisible(visibility);
    }
}
