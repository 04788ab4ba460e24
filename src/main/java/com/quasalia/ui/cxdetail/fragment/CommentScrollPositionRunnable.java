/*
 * Second step of a comment scroll: jumps the detail list straight to the stored position, then
 * aligns that item so it sits offset pixels below the top of the list.
 */
package com.quasalia.ui.cxdetail.fragment;

class CommentScrollPositionRunnable implements Runnable {
    final CommentScrollRunnable runnable;

    CommentScrollPositionRunnable(CommentScrollRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.fragment.rvDetailDetail.scrollToPosition(runnable.position);
        runnable.fragment.mLayoutManager.scrollToPositionWithOffset(runnable.position, runnable.offset);
    }
}
