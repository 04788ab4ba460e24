/*
 * A click listener that scrolls the feedback history list back to its first row; it keeps the
 * activity it was built with so it can reach that activity's recycler view on each click.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

class FeedBackHistoryActivity$ScrollToTopClickListener implements View.OnClickListener {
    final FeedBackHistoryActivity activity;
    FeedBackHistoryActivity$ScrollToTopClickListener(FeedBackHistoryActivity activity){
        this.activity=activity;
    }

    /**
     * 滚动到recyclerview到顶部
     */
    @Override
    public void onClick(View view) {
        activity.recyclerView.scrollToPosition(0);
    }

    /** The click body, as the click advice's closure runs it. */
    static void scrollToTopAdvice(FeedBackHistoryActivity$ScrollToTopClickListener listener, View v, org.aspectj.lang.JoinPoint point) {
        listener.onClick(v);
    }
}
