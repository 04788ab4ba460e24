/*
 * Implements every OnMultiPurposeListener callback, including the inherited refresh, load-more and
 * state-change ones, with an empty body, so a subclass overrides only the events it needs; used
 * as-is it reacts to nothing.
 */
package com.oblatia.pullrefresh.listener;

import android.support.annotation.NonNull;

import com.oblatia.pullrefresh.api.RefreshFooter;
import com.oblatia.pullrefresh.api.RefreshHeader;
import com.oblatia.pullrefresh.api.RefreshLayout;
import com.oblatia.pullrefresh.constant.RefreshState;

public class EmptyMultiPurposeListener implements OnMultiPurposeListener {
    @Override
    public void onHeaderMoved(RefreshHeader header, int headerOffset, int headerHeight) {

    }

    /**
     * The parameter named backCanReleaseRate fills the interface's canReleaseRate slot; Java
     * matches parameters by position, so the different name changes nothing.
     */
    @Override
    public void onHeaderReleased(RefreshHeader header, boolean isReleaseToRefresh, float backCanReleaseRate, int startHeight, int animatorMaxDuration, int animatorBackDuration) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int canReleaseHeight, int headerHeight) {

    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    @Override
    public void onFooterMoved(RefreshFooter footer, int footerOffset, int footerHeight) {

    }

    @Override
    public void onFooterReleased(RefreshFooter footer, boolean isReleaseToRefresh, float backCanReleaseRate, int startHeight, int animatorMaxDuration, int animatorBackDuration) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int backCanReleaseHeight, int footerHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * Left empty, nothing here loads data when a refresh fires; a subclass overriding it receives
     * a non-null layout.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
