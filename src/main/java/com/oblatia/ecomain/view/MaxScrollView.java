/*
 * ScrollView whose height is capped at 135 dp, converted to pixels for the current screen.
 * onMeasure measures the child with the incoming specs and takes the child's width as its own. For
 * the height it takes the smaller of the child's height and the cap, so taller content scrolls
 * inside the capped area.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.sdk.core.ScreenUtils;

/**
 * 限制最大高度的scrollview
 */

public class MaxScrollView extends ScrollView {
    public static ChangeQuickRedirect patchRedirect;
    private static final int MAX_HEIGHT_DP = 135;//设置的最大高度，dp

    /**
     * Kept for the dp-to-pixel conversion in onMeasure.
     */
    private Context context;

    public MaxScrollView(Context context) {
        this(context, null);
    }

    public MaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12105, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A child must be present at measure time. With a cap of 405 px (135 dp at density 3), a
        // 300 px child gives 300, while a 600 px child gives 405 and scrolls.
        View child = getChildAt(0);
        child.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(child.getMeasuredWidth(), Math.min(child.getMeasuredHeight(), ScreenUtils.dipToPx(context, MAX_HEIGHT_DP)));
    }
}
