/*
 * Single callback for refresh events, given the non-null triggering layout.
 */
package com.oblatia.pullrefresh.listener;

import android.support.annotation.NonNull;

import com.oblatia.pullrefresh.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
