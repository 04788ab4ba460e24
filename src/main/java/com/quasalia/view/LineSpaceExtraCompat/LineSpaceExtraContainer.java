/*
 * Wraps a single child that implements LineSpaceExtraProvider and shrinks itself by the spacing
 * that child reports, so the trailing line spacing of the text falls outside the container.
 * onMeasure measures the child with the container's own specs. onLayout then places the child at
 * the origin, sized to the container's measured and already reduced size. Only the first child is
 * measured or laid out.
 */
package com.quasalia.view.LineSpaceExtraCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LineSpaceExtraContainer extends ViewGroup {
	public static ChangeQuickRedirect patchRedirect;
    public LineSpaceExtraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 5663, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getChildCount() < 1)
            throw new IllegalStateException("must has one child view");
        View childView = getChildAt(0);
        // A child that does not implement LineSpaceExtraProvider is rejected before it is
        // measured.
        if (!(childView instanceof LineSpaceExtraProvider))
            throw new IllegalStateException("child view mast is child of DividerLineTextView");

        LineSpaceExtraProvider lineSpaceExtraProvider = (LineSpaceExtraProvider) childView;
        childView.measure(widthMeasureSpec, heightMeasureSpec);
        // For example, a child measured at 120 pixels that reports 12 extra gives a container
        // height of 108.
        setMeasuredDimension(childView.getMeasuredWidth(), childView.getMeasuredHeight() - lineSpaceExtraProvider.getSpaceExtra());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, patchRedirect, false, 5664, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getChildCount() < 1)
            throw new IllegalStateException("must has one child view");
        View childView = getChildAt(0);
        // Uses the measured size rather than l, t, r and b, so the child gets the reduced height,
        // not its own measured height.
        childView.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
