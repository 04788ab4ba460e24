/*
 * First step of scrolling the detail list to a linked comment: starts the given smooth scroller,
 * then 100 ms later posts a CommentScrollPositionRunnable that reads this object's fragment,
 * position and offset to pin the item exactly.
 */
package com.quasalia.ui.cxdetail.fragment;

import android.os.Handler;

import com.quasalia.ui.cxdetail.view.RecyclerViewSmoothScroller;

class CommentScrollRunnable implements Runnable {
    final PromotionDetailFragment fragment;
    final RecyclerViewSmoothScroller scroller;
    final int position;
    final int offset;

    CommentScrollRunnable(PromotionDetailFragment fragment, RecyclerViewSmoothScroller scroller, int position, int offset) {
        this.fragment = fragment;
        this.scroller = scroller;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        fragment.mLayoutManager.startSmoothScroll(scroller);
        new Handler().postDelayed(new CommentScrollPositionRunnable(this), 100);
    }
}
