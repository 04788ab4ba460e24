/*
 * Combines refresh, load-more and state-change callbacks with header hooks for each phase:
 * movement with offset and height, release with a refresh flag, rate, start height and two
 * durations, start of animation, and finish with a success flag.
 */
package com.oblatia.pullrefresh.listener;

import com.oblatia.pullrefresh.api.RefreshFooter;
import com.oblatia.pullrefresh.api.RefreshHeader;

public interface OnMultiPurposeListener extends OnRefreshLoadMoreListener, OnStateChangedListener {

    void onHeaderMoved(RefreshHeader header, int headerOffset, int headerHeight);

    void onHeaderReleased(RefreshHeader header, boolean isReleaseToRefresh, float canReleaseRate, int startHeight, int animatorMaxDuration, int animatorBackDuration);

    void onHeaderStartAnimator(RefreshHeader header, int canReleaseHeight, int headerHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    /**
     * Footer hooks take the same argument shapes as the header ones, with a RefreshFooter in place
     * of the header.
     */
    void onFooterMoved(RefreshFooter footer, int footerOffset, int footerHeight);

    void onFooterReleased(RefreshFooter footer, boolean isReleaseToRefresh, float backCanReleaseRate, int startHeight, int animatorMaxDuration, int animatorBackDuration);

    void onFooterStartAnimator(RefreshFooter footer, int backCanReleaseHeight, int footerHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);
}
