package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small loading spinner for an image that is still loading: any status but 0 shows it, hide() takes it away.
 */
public class LoadingSmallView extends FrameLayout {

    public LoadingSmallView(Context context) {
        this(context, null);
    }

    public LoadingSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setStatus(int status) {
        setVisibility(status == 0 ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
