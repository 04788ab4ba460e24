/*
 * Callback through which DefTipViewImp asks its owner to load more.
 */
package com.quasalia.task.newcommon.view.fh;

public interface DefaultTipViewListener {
    void startLoadMore();
}
