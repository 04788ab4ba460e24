/*
 * Single callback for load-more events, given the non-null triggering layout.
 */
package com.oblatia.pullrefresh.listener;

import android.support.annotation.NonNull;

import com.oblatia.pullrefresh.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
