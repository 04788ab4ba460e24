package com.brivirix.shimmerlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shimmer layout under the name that the layouts and views here use; the shimmer itself is
 * com.facebook.shimmer's (Maven Central com.facebook.shimmer:shimmer), whose attributes it takes.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {
    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
