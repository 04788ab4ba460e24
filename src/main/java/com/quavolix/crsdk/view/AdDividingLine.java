/*
 * Holds a thin and a thick divider line, inflated from one layout, and lets callers show or hide
 * each one on its own or reach the line views directly to restyle them.
 */
package com.quavolix.crsdk.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavolix.crsdk.R;
import com.oblatia.framework.skin.ViewFactory;

public class AdDividingLine extends FrameLayout {

    private View mThinLine;
    private View mThickLine;

    public AdDividingLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.ad_dividing_line, this, true);
        mThinLine = view.findViewById(R.id.thin_line);
        mThickLine = view.findViewById(R.id.thick_line);
    }

    /**
     * Each flag maps to VISIBLE or GONE, so a hidden line takes no space. setState(false, false)
     * collapses the whole view to nothing.
     */
    public void setState(boolean isThinShow, boolean isThickShow) {
        mThinLine.setVisibility(isThinShow ? VISIBLE : GONE);
        mThickLine.setVisibility(isThickShow ? VISIBLE : GONE);
    }

    public View getThinLine() {
        return mThinLine;
    }

    public View getThickLine() {
        return mThickLine;
    }

}
