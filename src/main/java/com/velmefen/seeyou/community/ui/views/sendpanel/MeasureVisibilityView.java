/*
 * FrameLayout that keeps its Android visibility VISIBLE and collapses by measuring with zero
 * height while its own visible flag is false, which is the default. setVisible only stores the
 * flag, so relayout must follow for the next measure pass to apply it.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatia.sdk.core.LogUtils;

public class MeasureVisibilityView extends FrameLayout
{
    private static final String TAG = "SendPanel";

    private boolean visible;

    public MeasureVisibilityView(@NonNull Context context)
    {
        super(context);
        // This runs after the superclass has read attrs, so any visibility set in XML is replaced
        // by VISIBLE.
        super.setVisibility(View.VISIBLE);
    }

    public MeasureVisibilityView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        super.setVisibility(View.VISIBLE);
    }

    public MeasureVisibilityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        super.setVisibility(View.VISIBLE);
    }

    public boolean isVisible()
    {
        return visible;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        LogUtils.i(TAG, getClass().getSimpleName() + " onMeasure:" + isVisible());
        if (!visible)
        {
            // An EXACTLY spec of 0 makes the height 0 whatever the parent offered; for example, an
            // offer of 600 px becomes 0. Width is measured normally.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void relayout()
    {
        LogUtils.i(TAG, getClass().getSimpleName() + " requestLayout:" + isVisible());
        super.requestLayout();
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
