/*
 * TextView that keeps its own copy of the listener passed to setOnClickListener, so PrivacySpan
 * can read, detach and later restore it, since View offers no public getter for it.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PrivacyTextView extends TextView {
    @Nullable
    private View.OnClickListener onClickListener;

    public PrivacyTextView(Context context) {
        super(context);
    }
    /**
     * Null when no listener was set or after it was cleared with null.
     */
    @Nullable
    View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        this.onClickListener = l;
    }

    public PrivacyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requires API 21 because the four-argument TextView constructor exists only from Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PrivacyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PrivacyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
