/*
 * GridView that measures its full height so every item is shown, which suits a grid placed inside
 * a scrolling parent. It also reports through isOnMeasure whether a measure pass is in progress:
 * the flag is set at the start of onMeasure and cleared when layout begins.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 记录当前是否处于onMeasure过程中
 */
public class GridViewEx extends GridView {
    /**
     * Stays true from onMeasure until the next onLayout, which can include several measure passes.
     */
    private boolean measuring;

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewEx(Context context) {
        super(context);
    }

    public boolean isOnMeasure() {
        return measuring;
    }

    /**
     * onLayout之前已经尺寸测量结束
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;

        // 高度给一个极大值并使用AT_MOST，使GridView展开显示全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
