/*
 * First step of scrolling the detail list to a requested floor: starts the given smooth scroller,
 * then 100 ms later posts a FloorScrollPositionRunnable that reads this object's fragment,
 * position and offset to pin the item exactly.
 */
package com.quasalia.ui.cxdetail.fragment;

import android.os.Handler;

import com.quasalia.ui.cxdetail.view.RecyclerViewSmoothScroller;

class FloorScrollRunnable implements Runnable {
    final PromotionDetailFragment fragment;
    final RecyclerViewSmoothScroller scroller;
    final int position;
    final int offset;

    FloorScrollRunnable(PromotionDetailFragment fragment, RecyclerViewSmoothScroller scroller, int position, int offset) {
        this.fragment = fragment;
        this.scroller = scroller;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        fragment.mLayoutManager.startSmoothScroll(scroller);
        new Handler().postDelayed(new FloorScrollPositionRunnable(this), 100);
    }
}
