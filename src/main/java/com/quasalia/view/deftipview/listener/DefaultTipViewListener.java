/*
 * Callback that DefaultTipView invokes to begin loading more content.
 */
package com.quasalia.view.deftipview.listener;

public interface DefaultTipViewListener {
    void startLoadMore();
}
