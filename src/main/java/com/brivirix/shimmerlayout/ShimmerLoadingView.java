package com.brivirix.shimmerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The shimmering placeholder of a loading page: shown and running while loading, gone after. */
public class ShimmerLoadingView extends ShimmerFrameLayout {
    public ShimmerLoadingView(Context context) {
        super(context);
    }

    public ShimmerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showShimmerLoading() {
        setVisibility(View.VISIBLE);
        startShimmer();
    }

    public void hideShimmerLoading() {
        stopShimmer();
        setVisibility(View.GONE);
    }
}
